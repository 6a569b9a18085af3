/*
 * A ViewPager that takes touch events away from its children once a finger has moved more than 10
 * pixels horizontally from where it went down.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UserKillViewPager extends ViewPager {
    public UserKillViewPager(Context context) {
        super(context);
    }

    public UserKillViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw screen X of the last ACTION_DOWN, kept between calls so each later ACTION_MOVE can
     * measure from it.
     */
    private int downX;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // Uses the absolute value, so left and right swipes count alike: a touch down at
                // 100 and a move to 112 gives 12 and intercepts, while a move to 108 gives 8 and
                // falls through to super.
                int diffX = Math.abs(moveX - downX);

                // 水平滑动距离超过10像素时拦截事件
                if (diffX > 10) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

}
