/*
 * Intercepts a drag from its pages once the finger moves more than 10 px sideways from where it
 * went down, leaving all other cases to ViewPager.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UserViewPager extends ViewPager {
    private int downX;

    public UserViewPager(Context context) {
        super(context);
    }

    public UserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //1.按下
                //得到当前按下X坐标
                downX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                //2.X轴偏移量超过10，则拦截子View事件
                //得到当前移动X坐标
                int moveX = (int) ev.getRawX();
                //计算偏移量
                int offsetX = moveX - downX;
                // Returning true takes the gesture from the child, so the pager scrolls instead.
                if (Math.abs(offsetX) > 10) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
