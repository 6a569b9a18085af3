/*
 * Shows a share sheet for one captured image as a dialog pinned to the bottom of the screen at
 * full width. The image arrives both as a Bitmap and as a file path. The constructor sizes the
 * window, stores the inputs, then routes every button in the layout to the single onClick
 * dispatcher. The share_wechat, share_pyq and share_weibo targets receive the Bitmap, while
 * share_qq and share_qqzone receive the path. The cancel button does not close the dialog itself;
 * it forwards the click to the callback registered through setSharafriendOnClick.
 */
package com.belvoria.widget.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvoria.R;
import com.belvoria.lib.widget.dialog.BaseDialog;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.share.sns.WeiboAuthShare;

public class GameBattleSharePopupWindow extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Bitmap bitmap;
    private String path;

    public GameBattleSharePopupWindow(Context context, Bitmap bitmap, String path) {
        super(context, R.layout.gamedraw_share);
        setDialogAttributes(context);
        this.context = context;
        this.bitmap = bitmap;
        this.path = path;
        initView();
    }

    /**
     * Gravity goes on both the LayoutParams and the Window, and setAttributes pushes the edited
     * params back. MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen but
     * only be as tall as its content.
     */
    private void setDialogAttributes(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
    }

    private void initView() {
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_pyq).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_qqzone).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the share_wechat and share_qq branches dismiss after handing off; share_qqzone,
        // share_pyq and share_weibo leave the dialog open.
        switch (v.getId()) {
            case R.id.cancel:
                // The registered callback decides what cancel does, including whether to dismiss.
                // If no callback was set, this call has no target.
                mSharFriendsOnClick.onClick(v);
                break;
            case R.id.share_wechat:
                new WeChatShare(context, false).shareImage(bitmap);
                dismiss();
                break;
            case R.id.share_qq:
                QqShare qshare = new QqShare(context);
                qshare.shareImageToQQ(path);
                dismiss();
                break;
            case R.id.share_qqzone:
                QqShare q = new QqShare(context);
                q.shareToQzone(path);
                break;
            case R.id.share_pyq:
                new WeChatShare(context, true).shareImage(bitmap);
                break;
            case R.id.share_weibo:
                new WeiboAuthShare(context).shareImage(bitmap);
                break;
        }


    }





    //用于传递取消按钮点击事件
    private GameBattleSharePopupWindow.sharFriendsOnClick mSharFriendsOnClick;

    public interface sharFriendsOnClick {
        void onClick(View v);
    }

    //设置取消按钮点击事件的回调
    public void setSharafriendOnClick(GameBattleSharePopupWindow.sharFriendsOnClick onClick) {
        // Only one callback is held, so a later call replaces the earlier one.
        mSharFriendsOnClick = onClick;
    }



}
