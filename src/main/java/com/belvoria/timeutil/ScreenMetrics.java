/*
 * Captures the default display's pixel width and height, density and density dpi once, when
 * constructed; only the height has a getter.
 */
package com.belvoria.timeutil;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenMetrics {
	private int screenWidth;
	private int screenHeight;
	private float density;
	private int densityDpi;
	private Activity activity;
	public int getScreenHeight() {
		return screenHeight;
	}
	public ScreenMetrics(Activity activity){
		this.activity = activity;
		loadMetrics();
		
	}
	/**
	 * Nothing calls this after the constructor, so the values are not refreshed later.
	 */
	private void loadMetrics() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
	}
}
