/*
 * A RecyclerView that withholds ACTION_UP from itself and its children when the finger has moved
 * more than 5 pixels vertically since ACTION_DOWN. All other events are dispatched normally.
 */
package com.belvoria.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class RecyclerViewAF extends RecyclerView {
    public RecyclerViewAF(Context context) {
        super(context);
    }

    public RecyclerViewAF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAF(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen-relative raw Y is used, so scrolling the list during the gesture does not
                // shift the reference point.
                downY =(int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upY = (int) ev.getRawY();
                // Down at 100 and up at 108 gives 8, so the UP is swallowed by returning false; up
                // at 103 gives 3, so the UP is dispatched.
                int disY = upY - downY;
                //上下滑动超过5像素时不分发抬起事件
                if(disY > 5 ||disY<-5 ){
                    Log.e("*********","disX"+(upY - downY));
                return false;
                }
                break;
        }
        // Every action other than DOWN and UP goes straight to the normal RecyclerView dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
