/*
 * Grid view that swallows every move event during touch dispatch, and whose setPosition hides two
 * children chosen by their index among the currently attached child views, clearing any animation
 * on the first one.
 */
package com.belvoria.lib.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class DragGridView extends GridView{
    private int position;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events return true without reaching the grid or its items, so a drag never scrolls
        // it; other actions dispatch normally.
        return ev.getAction() == MotionEvent.ACTION_MOVE ? true
                : super.dispatchTouchEvent(ev);
    }
    public void setViewVisible(int visible){
    }
    public void setPosition(int start,int end){
          getChildAt(start).clearAnimation();
          getChildAt(start).setVisibility(View.INVISIBLE);
          getChildAt(end).setVisibility(View.INVISIBLE);
    }
}
