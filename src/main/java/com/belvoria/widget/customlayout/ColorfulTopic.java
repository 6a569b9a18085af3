/*
 * Shows a topic wrapped in # marks and tints it from a fixed four-colour palette picked by row
 * position, so neighbouring rows get different colours.
 */
package com.belvoria.widget.customlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Topic label "#topic#" whose colour changes from one list row to the next.
 */
public class ColorfulTopic extends TextView {

    private static final int[] COLORS = {
            Color.parseColor("#FF5A8C"), Color.parseColor("#3FA9F5"),
            Color.parseColor("#F7931E"), Color.parseColor("#7AC943")};

    public ColorfulTopic(Context context) {
        super(context);
    }

    public ColorfulTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String topic, int position) {
        setText("#" + topic + "#");
        // The index is the absolute position modulo 4, so colours repeat every four rows: position
        // 5 gives index 1, and -3 gives index 3.
        setTextColor(COLORS[Math.abs(position) % COLORS.length]);
    }
}
