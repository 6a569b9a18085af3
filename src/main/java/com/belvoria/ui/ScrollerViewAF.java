/*
 * A ScrollView that swallows the finger-lift of any gesture moving more than 10 pixels vertically,
 * so the base class never receives that ACTION_UP; shorter gestures pass through unchanged.
 */
package com.belvoria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollerViewAF extends ScrollView {
    public ScrollerViewAF(Context context) {
        super(context);
    }

    public ScrollerViewAF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerViewAF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Raw screen Y of the last ACTION_DOWN, read on ACTION_UP to measure vertical travel.
     */
    int  downY;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                int upY = (int) ev.getRawY();
                int disY = upY - downY;
                // Example: down at 200 and up at 215 gives 15, so the event is consumed; up at 205
                // gives 5 and falls through to the superclass.
                if (disY > 10 || disY < -10) {
                    Log.e("*********", "disX" + disY);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
