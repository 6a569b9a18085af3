/*
 * Key names for saved preference values; each constant is the exact string under which one value
 * is stored and later read back.
 */
package com.belvoria.lib.config;

public class SharedPreferenceKey {
	
	/**
	 * Distinct from CacheObjectKey.USER_ID, whose text is different, so a value saved under one
	 * key cannot be read back with the other.
	 */
	public static final String USER_ID = "user_id";
	
	//上一次连接的服务器
	public static final String LAST_CONNECT_SERVER_TYPE_KEY = "last_connect_server_type_key";
	
	public static final String ACCESS_TOKEN_KEY = "access_token_key";
	
	public static final String ACCESS_TOKEN_OLD_KEY = "access_token_old_key";
	
	public static final String SOCKET_MSG_ID = "socket_msg_id";
	
	public static final String WIFI_TIP_DONE = "wifi_tip_done";
	
	public static final String FOR_THE_FIRST = "for_the_first";
	
	//收藏表情的Key
	public static final String EXPRESSION_COLLECT = "expression_collect";
	
	public static final String WEIBO_TOKEN = "weibo_token";
	
	
	

}
