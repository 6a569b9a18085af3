/*
 * Configures IM kit notifications. init turns notifications on for the current kit. Vibration and
 * sound come from the shared preference keys ali_vibrator and ali_voice, and both default to true.
 * Quiet mode is off, and no tips, ticker, custom intent or sound resource is supplied. The setters
 * write static fields, so their values are shared by every instance.
 */
package com.belvoria.ali;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.belvoria.lib.R;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.SpUtil;

public class NotificationInitSampleHelper extends IMNotification {
	
	private static boolean mNeedVibrator = true;  
	private static boolean mNeedSound = false;
	

	public NotificationInitSampleHelper(Pointcut pointcut) {
		super(pointcut);
	}
	
	public static void init() {
		// getIMKit is given null; if it returns null, init does nothing and notification settings
		// are left as they were.
		YWIMKit imKit = IMLoginInfoUtils.getIMKit(null);
		if(imKit != null) {
			imKit.setEnableNotification(true);
		}
	}
	
	private static boolean mNeedQuiet;

	//设置免打扰模式
	public void setNeedQuiet(boolean isQuite) {
		mNeedQuiet = isQuite;
	}

	//设置震动模式，true为震动，false为不震动
	public void setNeedVibrator(boolean isVibrator) {
		mNeedVibrator = isVibrator;
	}

	//设置是否有声音，true为有，false则无
	public void setNeedSound(boolean isSound) {
		mNeedSound = isSound;
	}
	
	@Override
	public boolean needQuiet(YWConversation conversation, YWMessage message) {
		// Quiet mode is off for every conversation and message.
		return false;
	}
	
	//是否震动取自本地设置，默认震动
	@Override
	public boolean needVibrator(YWConversation conversation, YWMessage message) {
		// The preference is read on each call, so a change applies from the next call without
		// re-initialising.
		return SpUtil.getPreferences().getBoolean("ali_vibrator",true);
	}

	//是否有声音取自本地设置，默认有声音
	@Override
	public boolean needSound(YWConversation conversation, YWMessage message) {
		// This reads a separate key from the vibration setting, so sound and vibration can be
		// switched independently.
		return SpUtil.getPreferences().getBoolean("ali_voice",true);
	}
	
	@Override
	public CharSequence getNotificationTips(YWConversation conversation, YWMessage lastMessage,
			int unreadCount, IMSmilyCache cache) {
		return null;
	}

	@Override
	public String getTicker(YWConversation conversation, YWMessage message,
			int needNotification) {
		return null;
	}

	//通知使用应用自己的图标
	@Override
	public int getNotificationIconResID() {
		return R.drawable.push;
	}
	
	@Override
	public String getAppName() {
		return "BiBi娱乐社区";
	}

	@Override
	public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int needNotify) {
		return null;
	}

	@Override
	public int getNotificationSoundResId() {
		// 0 is not a valid Android resource id, so no custom sound resource is given.
		return 0;
	}
}
