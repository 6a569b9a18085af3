package com.belvoria.widget.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Keeps one popup over the given view and shows it at the right edge of the screen, level with
 * an anchor.
 */
public class RightSlidePopup {

    private final PopupWindow popupWindow;

    public RightSlidePopup(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
    }

    /**
     * xOffset is moved in from the right edge; 0 puts the popup flush with it.
     */
    public void showFromRight(View anchor, int xOffset) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, xOffset, location[1]);
    }

    public void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
