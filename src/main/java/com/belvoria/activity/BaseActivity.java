/*
 * Gives subclass screens a custom centered action bar with a back button, a title and two action
 * views, which subclasses reach through protected fields after onCreate. Leaving the screen, by
 * the back key or by the bar's back button, goes through a confirmation dialog whose positive
 * button finishes the activity. A touch-down that no view consumes hides the soft keyboard. The
 * back-button handler and onTouchEvent both use the input method manager fetched in onCreate, so
 * they rely on onCreate having run.
 */
package com.belvoria.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.widget.dialog.StandardDialog;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivity extends Activity {

	/**
	 * Set in onCreate and shared by the back-button click handler and onTouchEvent.
	 */
	private InputMethodManager manager;

	protected ActionBar mActionBar;

	protected TextView mActionTitle;

	protected Button mActionCreate;

	protected View mActionSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		mActionBar = getActionBar();
		// Without an action bar nothing below runs, so mActionTitle, mActionCreate and
		// mActionSetting stay null for subclasses.
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			// The custom title fills the bar and is centered.
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			View titleView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.actionbar_layout, null);
			mActionBar.setCustomView(titleView, lp);
			// This replaces all earlier display flags, so only the custom view is shown.
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setDisplayShowCustomEnabled(true);
			// Looked up right after setCustomView, so the ids come from the inflated action bar
			// layout; CreateZhengJianActivity uses mActionTitle before its own setContentView.
			mActionCreate = (Button) findViewById(R.id.action_create);
			mActionSetting = findViewById(R.id.action_setting);
			mActionTitle = (TextView) findViewById(R.id.action_title);

			ImageButton imageBtn = (ImageButton) mActionBar.getCustomView()
					.findViewById(R.id.action_back);
			imageBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// getCurrentFocus is null when nothing has focus, so the keyboard is hidden
					// only when a focused view with a window token exists.
					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						manager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					showLogoutDialog();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showLogoutDialog();
			// the dialog decides whether the page is left
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLogoutDialog() {
		// Only the positive button gets a listener here, and it holds the only finish call in this
		// class.
		StandardDialog dialog = new StandardDialog(this);
		dialog.setContentText("退出该页面后内容无法保存，是否确认退出？");
		dialog.setPositiveButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Activity.onTouchEvent is reached only for touches no view handled; the event still goes on
	 * to super.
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
