/*
 * Builds the share panel once in the constructor, with a background made from backgroundBitmap by
 * HeroSharePopupWindow.roundBitmap with 20, and wires the friend, Qzone and cancel views to
 * onClick. show wraps that panel in a new full-width PopupWindow and centres it. Any click closes
 * the current window, and the friend and Qzone choices hand path to QqShare.
 */
package com.belvoria.widget.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belvoria.R;
import com.belvoria.share.sns.QqShare;

/**
 * Share popup for QQ over a rounded background image: the saved picture at path goes to a QQ
 * friend or to Qzone.
 */
public class HeroQqSharePopup implements View.OnClickListener {

    private final Context context;
    private final String path;
    private final View contentView;
    private PopupWindow popupWindow;

    public HeroQqSharePopup(Context context, Bitmap bitmap, String path, Bitmap backgroundBitmap) {
        this.context = context;
        this.path = path;
        // Inflated with no parent, so the layout's root size is set by the PopupWindow made in
        // show.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_hero_qq_share, null);
        contentView.findViewById(R.id.popup_share_qq_friend).setOnClickListener(this);
        contentView.findViewById(R.id.popup_share_qq_zone).setOnClickListener(this);
        contentView.findViewById(R.id.popup_share_qq_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.popup_share_qq_ll).setBackgroundDrawable(
                new BitmapDrawable(HeroSharePopupWindow.roundBitmap(backgroundBitmap, 20)));
    }

    /**
     * Shows the popup centred over anchor's window; width is not used.
     */
    public void show(View anchor, int width) {
        // A new window is made on each call and stored, so onClick always closes the one made most
        // recently.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click, cancel included, closes the window first, which is why cancel needs no
        // branch of its own.
        popupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.popup_share_qq_friend) {
            // Each share builds a new QqShare with the stored context and sends the saved picture
            // path, not a bitmap.
            new QqShare(context).shareImageToQQ(path);
        } else if (id == R.id.popup_share_qq_zone) {
            new QqShare(context).shareToQzone(path);
        }
    }
}
