/*
 * Adds edge-swipe closing to the BaseActivity screen and exposes its title and right-hand setting
 * text as titleView and rightButton. onCreate builds a gesture detector, and dispatchTouchEvent
 * feeds it every touch before normal dispatch, so the swipe is seen even when a child view
 * consumes the events.
 */
package com.belvoria.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Base screen with the title bar of BaseActivity that also closes on a swipe to the right
 * started at the left edge.
 */
public class BaseSlideClosableActivityV2 extends BaseActivity {

	protected TextView titleView;
	protected TextView rightButton;
	private GestureDetector mSlideDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = mActionTitle;
		rightButton = mActionSettingTxt;
		// edge is 30 dp in px. At density 2 that is 60 px, so a fling must start left of x=60 and
		// travel more than 180 px to the right.
		final float edge = 30 * getResources().getDisplayMetrics().density;
		mSlideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > 3 * edge
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches that arrive before onCreate has built the detector pass straight through.
		if (mSlideDetector != null) {
			mSlideDetector.onTouchEvent(ev);
		}
		// The detector's result is ignored, so the event still reaches the views; a closing fling
		// finishes the screen but is dispatched as usual.
		return super.dispatchTouchEvent(ev);
	}
}
