/*
 * Shows small bubble popups above a given screen location instead of a toast message: a wrong-word
 * bubble, a points bubble and a treasure-box name bubble. Each method inflates a layout and
 * measures it unconstrained to learn its size. It then places a non-focusable WRAP_CONTENT
 * PopupWindow with its bottom edge at location[1] and returns that window. Nothing here dismisses
 * the popups, so the caller keeps the returned window.
 */
package com.belvoria.lib.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.R;

import java.util.logging.Handler;

/**
 * Extends Toast, but its methods display PopupWindows; the Toast part is only constructed.
 */
public class GameDrawWordToast extends Toast {


    private Handler mHandler;
    private ImageView mIcon_right;

    public GameDrawWordToast(Context context) {
        super(context);
    }

    /**
     * 显示 错字气泡
     */
    public PopupWindow showEerorWord(Context context, View anchorView, String name, int[] location) {
        // Inflating with no parent drops the root's layout params, so the popup's WRAP_CONTENT
        // size governs instead.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_gamedraw_eeror, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size, which the placement below depends on.
        view.measure(0, 0);//先测量  再获取宽高
        // This overrides the focusable true passed to the constructor, so the bubble does not take
        // key focus from the screen beneath.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        TextView error_word = (TextView) view.findViewById(R.id.errorword);
        mIcon_right = (ImageView) view.findViewById(R.id.icon_right);
        error_word.setText(name);
        // x centers the bubble on the anchor: with location[0]=100, anchor width 80 and bubble
        // width 60, x = 100+40-30 = 110. y puts the bubble's bottom edge at location[1].
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (location[0] + anchorView.getWidth() / 2) - view.getMeasuredWidth() / 2, location[1] - view.getMeasuredHeight());


        return popupWindow;
    }

    public PopupWindow showPoin(final Context context, View anchorView, int poin, int[] location, int owid_windowWidth) {
        View sign_true = LayoutInflater.from(context).inflate(R.layout.toast_gamedraw_yes_poin, null);

        // The larger yes7 background is chosen when poin is 7 for width 6, 6 for width 5, and 5
        // for any other width (for example width 4 with poin 5). Every other case gets yes5.
        if (owid_windowWidth == 6) {
            if (poin == 7) {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes7);
            } else {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes5);
            }
        } else if (owid_windowWidth == 5) {
            if (poin == 6) {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes7);
            } else {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes5);
            }
        } else {
            if (poin == 5) {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes7);
            } else {
                sign_true.setBackgroundResource(R.mipmap.gamedraw_toast_yes5);
            }
        }
        PopupWindow popupWindow_true = new PopupWindow(sign_true, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sign_true.measure(0, 0);//先测量  再获取宽高
        popupWindow_true.setFocusable(false);
        popupWindow_true.setOutsideTouchable(false);
        popupWindow_true.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        TextView error_word_true = (TextView) sign_true.findViewById(R.id.yes);
        // Shows the points with a plus sign, for example +7.
        error_word_true.setText("+" + poin);
        popupWindow_true.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (location[0] + anchorView.getWidth() / 2) - sign_true.getMeasuredWidth() / 2, location[1] - sign_true.getMeasuredHeight());

        return popupWindow_true;
    }

    public PopupWindow signTell(final Context context, View anchorView, int type, int[] location) {
        View sign = LayoutInflater.from(context).inflate(R.layout.toast_gamedraw_sign_boxtell, null);
        TextView boxname = (TextView) sign.findViewById(R.id.boxname);
        // Types 2, 3 and 4 name the bronze, silver and gold boxes; any other value, including 0 or
        // 1, falls through to the diamond box.
        if (type == 2) {
            boxname.setText("青铜宝箱");
        } else if (type == 3) {
            boxname.setText("白银宝箱");
        } else if (type == 4) {
            boxname.setText("黄金宝箱");
        } else {
            boxname.setText("钻石宝箱");
        }
        PopupWindow popupWindow = new PopupWindow(sign, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sign.measure(0, 0);//先测量  再获取宽高
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Unlike the other two bubbles, this one is left-aligned at location[0] rather than
        // centered on the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0], location[1] - sign.getMeasuredHeight());
        return popupWindow;
    }
}
