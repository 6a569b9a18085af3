/*
 * A ListView that takes over a touch stream only when its normal interception and a
 * scroll-direction check both agree.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that intercepts touch events only for mostly vertical scrolls.
 */

public class BlogsListView extends ListView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;


    public BlogsListView(Context context) {
        super(context);
    }

    public BlogsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new VerticalScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Both results must be true. Because && short-circuits, the gesture detector only sees
        // events for which the ListView would already intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A tie counts as vertical: distanceX 5 and distanceY 5 return true.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

}
