/*
 * Holds third-party app credential fields and small account helpers: phone and password checks,
 * the logged-in user's id, and clearing of stored login data.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.belvoria.lib.model.UserInfoResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtils {
	public static String wechatAppId = "YOUR_WECHAT_APP_ID";
	public static String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

	public static String qqAppId = "YOUR_QQ_APP_ID";

	public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";

	public static boolean isValidPhone(String phone, Context context, boolean isToast) {
		// Accepts exactly 11 digits starting 13, 14, 15, 17 or 18, such as 13812345678; 16 or 19
		// prefixes and any spaces fail.
		Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(18[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = p.matcher(phone);
		if (!matcher.matches()) {
			if (isToast) {
				PromptUtils.showToast("用户名错误", Toast.LENGTH_LONG);
			}

			return false;
		}

		return true;
	}

	public static boolean isValidPassword(Context context, String password) {
		// Only length is checked: 6 or more characters passes whatever they are, and a null
		// password throws.
		if (password.length() < 6 || password.length() == 0) {
			return false;
		}
		return true;
	}

	public static boolean isValidStrongPassword(Context context, String password) {
		if (password.length() < 8 || password.length() == 0) {
			return false;
		}
		return true;
	}

	public static boolean isValidPhoneLength(Context context, String phone) {
		// Passes 11 or more characters of any kind; isValidPhone is the check on the digits.
		if (phone.length() < 11 || phone.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * The logged-in user's id from the cached "UserInfo", or 0 when no one is logged in.
	 */
	public static long getUserId() {
		UserInfoResult info = UserInfoUtils.getUserInfo();
		return info == null || info.getData() == null ? 0 : info.getData().getId();
	}

	public static void clearUserData() {
		// Logout removes three object-cache entries and three preference keys; each commit writes
		// synchronously before the next.
		CacheUtils.getObjectCache().remove("UserInfo");
		CacheUtils.getObjectCache().remove("contact_elebrity");
		CacheUtils.getObjectCache().remove("AccessToken");
		SpUtil.getPreferences().edit().remove("chat_id").commit();
		SpUtil.getPreferences().edit().remove("chat_token").commit();
		SpUtil.getPreferences().edit().remove("access_token_key").commit();
	}
}
