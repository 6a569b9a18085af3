/*
 * BaseActivity is a shared base for screens that sets up a translucent status bar, a custom action
 * bar with a back button, and immersive navigation hiding. It also registers each instance with
 * ActivityStack. Lifecycle callbacks are forwarded to the LinkedME singleton, and onResume and
 * onPause report page start and end to StatService using the current title text. A touch anywhere
 * hides the soft keyboard, and the observer group is unregistered on destroy unless a subclass
 * turns mAutoRemoveGroup off.
 */
package com.belvoria.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.microquation.linkedme.android.LinkedME;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.ObserverGroup;
import com.belvoria.lib.utils.StatusBarUtil;

/**
 * 基类
 */
@SuppressLint({ "NewApi", "NewApi" })
@TargetApi(11)
public class BaseActivity extends AppCompatActivity {
	/**
	 * 观察者
	 */
	protected ObserverGroup mObserverGroup;
	/**
	 * 设置键盘不自动打开
	 */
	private InputMethodManager manager;
	/**
	 * ActionBar
	 */
	protected ActionBar actionBar;
	/**
	 * 设置
	 */
	protected LinearLayout mActionSetting;
	/**
	 * LOGO
	 */
	protected ImageView mActionSettingImage;
	protected ImageButton action_setting_image_near;
	/**
	 * 文字
	 */
	protected TextView mActionSettingTxt;
	protected TextView action_setting_txt;
	/**
	 * 标题
	 */
	protected TextView mActionTitle;
	/**
	 * 默认Activity销毁时自动移除观察者组
	 * 如果关键业务，请设为false
	 */
	protected boolean mAutoRemoveGroup = true;
	// Subclasses must call this before using the action-bar fields, since every one of them is
	// looked up here; getSupportActionBar must return a bar, so the theme has to provide one.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.translucentStatus(this);
		ActivityStack.getInstance().addActivity(this);
		LinkedME.getInstance().onCreate(this);
		LinkedME.getInstance().setImmediate();
		manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 取到ActionBar
		actionBar = getSupportActionBar();
		// Showing only the custom option drops the default title and home views, so the bar shows
		// only actionbar_layout.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		actionBar.setCustomView(R.layout.actionbar_layout);
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// Assigning systemUiVisibility replaces any flags already set in the window attributes;
		// with the immersive flag, the hidden navigation bar comes back only when the user swipes
		// it in.
		winParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		window.setAttributes(winParams);
		// 设置
		mActionSetting = (LinearLayout) findViewById(R.id.action_setting);
		// These lookups find the views because setCustomView has already inflated
		// actionbar_layout; action_back must exist there, since back is dereferenced without a
		// check.
		mActionTitle = (TextView) findViewById(R.id.action_title);
		mActionSettingTxt = (TextView) findViewById(R.id.action_setting_txt);
		mActionSettingImage = (ImageView) findViewById(R.id.action_setting_image);
		action_setting_image_near = (ImageButton) findViewById(R.id.action_setting_image_near);
		ImageButton back = (ImageButton) findViewById(R.id.action_back);
		// 返回监听
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both checks are needed because no view may hold focus, or the focused view may
				// not be attached to a window yet.
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});

		ActivityStack.getInstance().addActivity(this);
	}

	//LinkedME
	@Override
	protected void onStart() {
		super.onStart();
		LinkedME.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LinkedME.getInstance().onResume(this);
		// mActionTitle is read without a null check, so actionbar_layout must contain
		// action_title; this page start pairs with onPageEnd in onPause.
		StatService.onPageStart(this,mActionTitle.getText().toString());
		ActivityStack.getInstance().setPreviousActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LinkedME.getInstance().onDestroy(this);
		ActivityStack.getInstance().removeActivity(this);
		// Set mAutoRemoveGroup to false to keep the group registered past destroy; the subclass
		// then calls removeObserverGroup itself.
		if (mAutoRemoveGroup) {
			removeObserverGroup();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LinkedME.getInstance().onPause(this);
		ActivityStack.getInstance().setCurrentActivity(this);
		StatService.onPageEnd(this,mActionTitle.getText().toString());
	}

	@Override
	protected void onStop() {
		super.onStop();
		LinkedME.getInstance().onStop(this);
	}

	//点击空白处键盘消失
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The check runs only on ACTION_DOWN, so one tap hides the keyboard once, and the event is
		// still dispatched normally below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * 如果设置mAutoRemoveGroup为false，请在恰当的时机移除观察者组
	 */
	protected void removeObserverGroup() {
		// Clearing the field after unregistering turns a second call into a no-op.
		if (mObserverGroup != null) {
			EventDispatcher.getInstance().unregister(mObserverGroup);
			mObserverGroup = null;
		}
	}
}
