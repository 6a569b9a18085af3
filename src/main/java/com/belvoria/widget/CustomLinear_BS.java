package com.belvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row of identity marks to pick from; a tap hands the picked mark's drawable id to the listener.
 */
public class CustomLinear_BS extends LinearLayout {

    public interface OnBiaoShiClickListener {
        void onBiaoshi_Change(int id);
    }

    public CustomLinear_BS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the marks with one image per drawable id, lined up on the right for a right-hand
     * seat.
     */
    public void addImageView(ArrayList<Integer> ids, final OnBiaoShiClickListener listener, boolean isRight) {
        removeAllViews();
        setGravity(isRight ? Gravity.RIGHT : Gravity.LEFT);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (final Integer id : ids) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(id);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBiaoshi_Change(id);
                }
            });
            addView(image, new LayoutParams(size, size));
        }
    }
}
