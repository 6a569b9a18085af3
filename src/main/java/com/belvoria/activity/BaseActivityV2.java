/*
 * Sets up the same custom centered action bar as BaseActivity from a different layout, with a
 * title and a settings button but no create button. Its back button finishes the activity at once,
 * with no confirmation, and the back key keeps the platform default. A touch-down that no view
 * consumes hides the soft keyboard.
 */
package com.belvoria.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoria.R;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivityV2 extends Activity {

	/**
	 * Set in onCreate and used only by onTouchEvent.
	 */
	private InputMethodManager manager;

	protected ActionBar mActionBar;

	protected TextView mActionTitle;

	protected Button mActionSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		mActionBar = getActionBar();
		// With no action bar, mActionTitle and mActionSetting stay null.
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			View titleView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.actionbar_layoutv2, null);
			mActionBar.setCustomView(titleView, lp);
			// This overwrites the other display flags.
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setDisplayShowCustomEnabled(true);
			// The cast needs action_setting in actionbar_layoutv2 to be a Button, otherwise it
			// throws ClassCastException.
			mActionSetting = (Button) findViewById(R.id.action_setting);
			mActionTitle = (TextView) findViewById(R.id.action_title);

			ImageButton imageBtn = (ImageButton) mActionBar.getCustomView()
					.findViewById(R.id.action_back);
			imageBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * Only touches no view handled arrive here, so taps on input fields do not hide the keyboard
	 * by this path.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			this.manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

}
