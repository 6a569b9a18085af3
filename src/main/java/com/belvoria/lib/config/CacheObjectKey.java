/*
 * String keys for cached objects, gathered in one place so that whatever writes an entry and
 * whatever reads it use the same key text.
 */
package com.belvoria.lib.config;

public class CacheObjectKey {
	
	public static final String FRIENDS_LIST = "friends_list";
	
	public static final String CONTACT_LIST = "contact_list";
	
	public static final String CONTACT_ELEBRITY = "contact_elebrity";
	
	public static final String MAIN_INFO = "main_info";
	
	public static final String DOUTU_INFO = "doutu_info";
	
	public static final String HOT_TOPIC = "hot_topic";
	
	public static final String USER_INFO_KEY = "UserInfo";
	
	public static final String ACCESS_TOKEN = "AccessToken";
	
	/**
	 * The text here is "UserId", which differs from SharedPreferenceKey.USER_ID, so the two
	 * constants name separate entries.
	 */
	public static final String USER_ID = "UserId";
	
	public static final String DAY_SIGNED_LIST_KEY = "day_signed_list_key";

}
