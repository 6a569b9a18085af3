/*
 * Builds its children in code, in a fixed left-to-right order: room number, a weighted title that
 * takes the free width, a hidden badge image, the time and a settings text. The setters only
 * change the text, image or visibility of those views. Taps on the settings text go to an optional
 * listener.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top bar of the game rooms: room number on the left, the round's title in the middle with the
 * audience badge beside it, the countdown and a settings button on the right.
 */
public class DrawTitleBar extends LinearLayout {

    private TextView mRoomId;
    private TextView mTitle;
    private ImageView mAudience;
    private TextView mTime;
    private OnSettingClickListener mListener;

    public DrawTitleBar(Context context) {
        super(context);
        init(context);
    }

    public DrawTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, e.g. 16 px at density 2. It is used for the bar's padding and for the
        // gap before the settings text.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mRoomId = newText(context, 0);
        // Weight 1 with zero width lets the title take all the width the other children leave.
        mTitle = newText(context, 1);
        mTitle.setGravity(Gravity.CENTER);
        mAudience = new ImageView(context);
        mAudience.setVisibility(GONE);
        // Added right after the title, because adding order is display order and the badge has to
        // sit next to the title.
        addView(mAudience);
        mTime = newText(context, 0);
        // Not kept in a field; only its click listener refers back to the bar.
        TextView setting = newText(context, 0);
        setting.setText("设置");
        setting.setPadding(pad, 0, 0, 0);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onSettingClick();
                }
            }
        });
    }

    private TextView newText(Context context, float weight) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // A positive weight gets width 0 so that the weight alone decides the width; other views
        // wrap their text.
        addView(text, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return text;
    }

    public void setRoomId(String roomId) {
        mRoomId.setText(roomId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    /**
     * Shows (or hides) the badge telling that the user only watches this round.
     */
    public void setAudience(int resId, boolean show) {
        // The image is set whether or not the badge is shown.
        mAudience.setImageResource(resId);
        mAudience.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        mListener = listener;
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }
}
