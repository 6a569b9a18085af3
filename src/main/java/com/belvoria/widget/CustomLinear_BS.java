package com.belvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.R;

import java.util.ArrayList;

/**
 * Row of identity marks to pick from; a tap hands the picked mark's drawable id to the listener.
 */
public class CustomLinear_BS extends LinearLayout {

    /** the mark of each identity, by identity number 1..7 (wolf, villager, prophet, witch, hunter, idiot, guard), as CustomRelView's badges */
    private static final int[] MARKS = {R.drawable.kill_icon_lang, R.drawable.kill_icon_min, R.drawable.kill_icon_yu,
            R.drawable.kill_icon_wu, R.drawable.kill_icon_lie, R.drawable.kill_icon_chi, R.drawable.kill_icon_shou};

    public interface OnBiaoShiClickListener {
        void onBiaoshi_Change(int id);
    }

    public CustomLinear_BS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the marks with one image per identity number of the round (the callers' identity
     * list), lined up on the right for a right-hand seat.
     */
    public void addImageView(ArrayList<Integer> ids, final OnBiaoShiClickListener listener, boolean isRight) {
        removeAllViews();
        setGravity(isRight ? Gravity.RIGHT : Gravity.LEFT);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (Integer identity : ids) {
            final int id = MARKS[identity - 1];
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
