/*
 * Scroll view that takes a gesture away from its children once the finger has moved vertically by
 * more than the system touch slop. Below that distance it leaves the choice to ScrollView's own
 * interception rules.
 */
package com.belvoria.lib.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RoomScrollView extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Smallest movement, in pixels scaled for the display, that counts as a drag; read once in
     * each constructor.
     */
    private int mTouchSlop;

    public RoomScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RoomScrollView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so scrolling of this view does not change the
                // distance measured on later moves.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();

                break;

            // Only vertical distance from the down point counts. With a slop of 16 px, a move from
            // y 200 to 217 intercepts, while a move from 200 to 210 falls through.
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                //判断手指上下滑动的距离大于应用所在View的最小滑动距离，就返回true，自己拦截处理，否则交给子View处理
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    //拦截
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // Down and up events, and moves within the slop, still reach ScrollView's own
        // interception, which may still take the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
