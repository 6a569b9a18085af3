/*
 * Global IM kit settings: read and typing status are enabled, and profiles are refreshed after a
 * one-day gap. getInstance lazily creates one shared instance with a null Pointcut, using
 * double-checked locking on a volatile field.
 */
package com.belvoria.ali;

import android.util.Log;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * 全局设置，可以设置整个IMKit和IMSDK的全局设置
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig{

	public static volatile YWSDKGlobalConfigSample mInstance = null;
	private String TAG = "==ConfigSample==";
	public YWSDKGlobalConfigSample(Pointcut pointcut) {
		super(pointcut);
	}

	public static YWSDKGlobalConfigSample getInstance(){
		// The second null check inside the lock keeps concurrent first calls from creating two
		// instances, and volatile makes the assigned instance visible to other threads.
		if (null == mInstance) {
			synchronized (YWSDKGlobalConfigSample.class) {
				if (null == mInstance) {
					mInstance = new YWSDKGlobalConfigSample(null);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 启用消息的已读状态
	 */
	@Override
	public boolean enableMsgReadStatus() {
		Log.e(TAG,"已读和未读");
		return  true;
	}

	/**
	 * 启用对方的输入状态
	 */
	@Override
	public boolean enableInputStatus() {
		return true;
	}

	/**
	 * 资料重新更新的时间间隔，单位为秒（一天）
	 */
	@Override
	public long getReadyProfileReUpdateTimeGap(){
		// 60 × 60 × 24 = 86400 seconds.
		return 60 * 60 * 24;
	}
}
