/*
 * Base activity that replaces the action bar title with a custom layout whose back button hides
 * the soft keyboard and finishes the activity. It also hides the keyboard on a touch down that no
 * view consumed. Lifecycle callbacks forward to the StatService and Bugtags libraries. The
 * activity is recorded in ActivityStack on pause and removed from it on destroy. On destroy,
 * mObserverGroup is also unregistered from EventDispatcher unless mAutoRemoveGroup has been
 * cleared.
 */
package com.belvoria.lib.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bugtags.library.Bugtags;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.R;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.ObserverGroup;

@SuppressLint("NewApi")
@TargetApi(11)
public class BaseActivity extends Activity {
	/**
	 * Observer group a subclass may fill; removeObserverGroup unregisters it from EventDispatcher
	 * and clears the field.
	 */
	protected ObserverGroup mObserverGroup;
	/**
	 * Read only in onDestroy; setting it false leaves mObserverGroup registered after the activity
	 * is destroyed.
	 */
	protected boolean mAutoRemoveGroup = true;
	protected ActionBar mActionBar;
	private InputMethodManager manager;
	protected TextView mActionTitle;
	protected TextView mActionSettingTxt;
	protected LinearLayout mActionSetting;
	protected ImageView mActionSettingImage;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched first because both the back button handler and onTouchEvent use it to hide the
		// keyboard.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// ActionBar
		mActionBar = getActionBar();
		// With no action bar none of the title views are looked up, so mActionTitle,
		// mActionSettingTxt, mActionSetting and mActionSettingImage stay null for subclasses.
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			// custom title view
			final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			final LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			final View titleView = inflater.inflate(
					R.layout.actionbar_layout, null);
			mActionBar.setCustomView(titleView, lp);
			// DISPLAY_SHOW_CUSTOM replaces all display flags, so the home and title settings made
			// above are overridden by this call.
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionSetting = (LinearLayout) findViewById(R.id.action_setting);
			mActionTitle = (TextView)findViewById(R.id.action_title);
			mActionSettingTxt = (TextView)findViewById(R.id.action_setting_txt);
			mActionSettingImage= (ImageView)findViewById(R.id.action_setting_image);
			ImageButton imageBtn = (ImageButton) mActionBar.getCustomView()
					.findViewById(R.id.action_back);
			imageBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Hiding the keyboard needs the focused view's window token; with nothing
					// focused the call is skipped and the activity still finishes.
					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						manager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					finish();

				}
			});

		}
	}
	
	protected void settingImage(){
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN hides the keyboard, so moves and releases in the same gesture do not
		// repeat the call.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		Bugtags.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
		if (mAutoRemoveGroup) {
			removeObserverGroup();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		ActivityStack.getInstance().setCurrentActivity(this);
		StatService.onPause(this);
		Bugtags.onPause(this);
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Bugtags is given every touch before normal dispatch, and the result still comes from the
		// superclass.
		Bugtags.onDispatchTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}
	
	protected void removeObserverGroup(){
		// Nulling the field after removal makes any later call a no-op, including the one from
		// onDestroy.
		if (mObserverGroup != null) {
			EventDispatcher.getInstance()
					.removeObserver(mObserverGroup);
			mObserverGroup = null;
		}
	}

}
