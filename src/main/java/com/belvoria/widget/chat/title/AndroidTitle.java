package com.belvoria.widget.chat.title;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Android status bar mimic at the top of a made-up screenshot; its look is one drawable.
 */
public class AndroidTitle extends LinearLayout {

    public AndroidTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable resid as the title bar; 0 leaves it empty.
     */
    public void setAppTitle(int resid) {
        setBackgroundResource(resid);
    }
}
