/*
 * Integer codes for the four message kinds listed in the comment below, numbered 0 to 3 in that
 * order.
 */
package com.belvoria.lib.config;

/**
 * 
 * ---------------type---------------
 * 
 * - 0 文本消息
 * - 1 表情消息
 * - 2 语音消息
 * - 3 红包消息
 *
 */
public class WechatType {

	
	public static final int WECHAT_TXT_MSG = 0;
	
	public static final int WECHAT_PIC_MSG = 1;
	
	public static final int WECHAT_YY_MSG = 2;
	
	public static final int WECHAT_HB_MSG = 3;
	
}
