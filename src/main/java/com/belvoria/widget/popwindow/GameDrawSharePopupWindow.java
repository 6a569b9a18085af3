/*
 * Shows a bottom-anchored, full-width share dialog for one image held both as a Bitmap and as a
 * file path. The constructor sizes the window, stores the inputs, then wires every button to one
 * onClick dispatcher. Bitmap-based targets (share_wechat, share_pyq, share_weibo) and path-based
 * targets (share_qq, share_qqzone) each read only one of the two inputs. Cancel closes the dialog
 * directly.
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

public class GameDrawSharePopupWindow extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Bitmap bitmap;
    private String path;

    public GameDrawSharePopupWindow(Context context, Bitmap bitmap, String path) {
        super(context, R.layout.gamedraw_share);
        setDialogAttributes(context);
        this.context = context;
        this.bitmap = bitmap;
        this.path = path;
        initView();
    }

    /**
     * Setting gravity on both the params and the window, then calling setAttributes, keeps the
     * sheet at the bottom. MATCH_PARENT by WRAP_CONTENT fits the layout's height.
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
        // Cancel, share_wechat and share_qq dismiss the dialog; share_qqzone, share_pyq and
        // share_weibo leave it showing after the share call.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share_wechat:
                new WeChatShare(context, false).shareImage(bitmap);
                dismiss();
                break;
            case R.id.share_qq:
                QqShare qshare = new QqShare(context);
                // QQ targets are given the file path, not the Bitmap, so both constructor
                // arguments matter even though each branch reads just one.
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
}
