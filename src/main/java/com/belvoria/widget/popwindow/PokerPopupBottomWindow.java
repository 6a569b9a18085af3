/*
 * The constructor inflates a two-entry settings menu and immediately shows it as a focusable,
 * wrap-content PopupWindow at offset (20, 95) from the top-left of the anchor's window. A tap on
 * pop_huanzhuo or pop_back calls the matching CheckButtonOnclick method and then closes the menu.
 * setListener therefore has to run right after construction, before the user can tap.
 */
package com.belvoria.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoria.R;

public class PokerPopupBottomWindow implements View.OnClickListener {
    private PopupWindow popupWindow;

    private ImageView anchorView;
    private PokerPopupBottomWindow.CheckButtonOnclick listener;
    private TextView  backText;
    private TextView  changeText;
    private Context context;
    public void setListener(PokerPopupBottomWindow.CheckButtonOnclick listener) {
        this.listener = listener;
    }

    public PokerPopupBottomWindow(Context context, ImageView anchorView) {
        this.anchorView = anchorView;
        this.context = context;
        // In a new object popupWindow is always null, so this block always runs and each instance
        // shows exactly one menu.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_item_poker_setting, null);
            // The trailing true makes the window focusable. The background drawable set below lets
            // a focusable PopupWindow close on outside taps.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, true);

            backText = (TextView) view.findViewById(R.id.pop_back);
            changeText = (TextView) view.findViewById(R.id.pop_huanzhuo);
            backText.setOnClickListener(this);
            changeText.setOnClickListener(this);


            // 设置window可获取焦点
            popupWindow.setFocusable(true);
            // 实例化一个ColorDrawable颜色为透明
            // 设置弹窗的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置window的触摸事件
            popupWindow.setTouchable(true);
            // showAtLocation uses the anchor only for its window. Offsets are in pixels from the
            // window's left and top edges, not from the anchor view.
            popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 20, 95);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_huanzhuo:
                // The listener runs before dismiss, so it sees the menu still showing.
                listener.onItemhuanzhuo();
                popupWindow.dismiss();
                break;

            case R.id.pop_back:
                listener.onItemback();
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    public interface CheckButtonOnclick {
        void onItemhuanzhuo();

        void onItemback();
    }
}
