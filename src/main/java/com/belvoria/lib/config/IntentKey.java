/*
 * String keys for values passed along with a request, one constant per entry. The type numbers
 * noted above WECHAT_OBJECT are the same codes as the WechatType constants 0 to 3.
 */
package com.belvoria.lib.config;

public class IntentKey {
	
	public static final String CLASS_POSION = "class_posion";
	
	public static final String CLASS_ID = "class_id";
	
	public static final String CLASS_NAME = "class_name";
	
	public static final String CONTACT_LABELS = "contact_labels";
	
	public static final String CLASS_JSON = "class_json";
	
	public static final String CLASS_URL = "class_url";
	
	public static final String PIC_URL = "pic_url";
	
	public static final String BACK_PIC = "back_pic";
	
	public static final String IS_ME_SEND_ZHZ = "is_me_send_zhz";
	
	/**
	 * Keys are matched by exact text, so the sending side and the receiving side must both use
	 * this constant.
	 */
	public static final String FROM = "from";
	
	public static final String MARK = "mark";
	
	
	//wechat  ------  type : 0(文本消息) 1(表情消息) 2(语音消息) 3(红包消息)
	
	public static final String WECHAT_OBJECT = "wechat_object";
	
	
	
}
