/*
 * Claims a sideways drag from its children once the finger travels past the threshold, and
 * otherwise defers to the standard RecyclerView interception.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 水平滑动超过10像素时拦截触摸事件
 */

public class UserTagRecyclerView extends RecyclerView {
    private int downX;

    public UserTagRecyclerView(Context context) {
        super(context);
    }

    public UserTagRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTagRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
                // Once true is returned, the child receives a cancel and this list handles the
                // remaining events; up-and-down drags fall through to super.
                if (Math.abs(offsetX) > 10) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }



}
