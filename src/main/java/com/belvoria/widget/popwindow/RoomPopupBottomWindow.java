/*
 * The constructor inflates a three-entry room settings menu and at once shows it as a focusable,
 * wrap-content PopupWindow near the bottom-right of the anchor's window. Taps on pop_voice,
 * pop_word and pop_open_voiceword each call the matching CheckButtonOnclick method and then close
 * the menu, so setListener must run before the user can tap. setTexts relabels the first two
 * entries at any time after construction.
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

public class RoomPopupBottomWindow implements View.OnClickListener {
    private PopupWindow       popupWindow;

    private ImageView         anchorView;
    private CheckButtonOnclick listener;
    private TextView          voiceText;
    private TextView          wordText;
    private TextView          openVoiceWordText;
    private Context           context;

    public void setListener(CheckButtonOnclick listener) {
        this.listener = listener;
    }

    public RoomPopupBottomWindow(Context context, ImageView anchorView) {
        this.anchorView = anchorView;
        this.context = context;
        // popupWindow is always null in a fresh instance, so this block always runs and each
        // object shows one menu.
        if (popupWindow == null ||!popupWindow.isShowing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_item_room_setting, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, true);

            voiceText = (TextView) view.findViewById(R.id.pop_voice);
            wordText = (TextView) view.findViewById(R.id.pop_word);
            openVoiceWordText =  (TextView) view.findViewById(R.id.pop_open_voiceword);
            voiceText.setOnClickListener(this);
            wordText.setOnClickListener(this);
            openVoiceWordText.setOnClickListener(this);

            // 设置window可获取焦点
            popupWindow.setFocusable(true);
            // 实例化一个ColorDrawable颜色为透明

            // 设置弹窗的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置window的触摸事件
            popupWindow.setTouchable(true);
            // With RIGHT|BOTTOM gravity the offsets count inward from the right and bottom edges:
            // 85 pixels from the right and 20 from the bottom.
            popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.BOTTOM, 85, 20);
        }
    }

    /**
     * The views exist from construction, so labels can change while the menu is showing. Only the
     * voice and word entries are updated; pop_open_voiceword keeps its layout text.
     */
    public void setTexts(String voice, String word) {
        voiceText.setText(voice);
        wordText.setText(word);
    }

    @Override
    public void onClick(View view) {
        // Each branch notifies the listener first, then dismisses; any other view id does nothing.
        switch (view.getId()){
            case R.id.pop_voice:
                listener.onItemClickvoice();
                popupWindow.dismiss();
                break;

            case R.id.pop_word:
                listener.onItemClickvword();
                popupWindow.dismiss();
                break;

            case R.id.pop_open_voiceword:
                listener.onItemClickopen();
                popupWindow.dismiss();
                break;

            default:
                break;

        }
    }

    public interface CheckButtonOnclick {
        void onItemClickvoice();

        void onItemClickvword();

        void onItemClickopen();
    }
}
