/*
 * Static login helpers check phone-number and password formats and manage login state. The state
 * lives in CacheUtils' object cache and in shared preferences. isAlreadyLogin reports a login
 * whenever the "UserInfo" cache entry exists. logout deletes that entry, the other cached entries
 * and the stored access token, after which isAlreadyLogin returns false.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils {

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APPSECRET = "YOUR_WX_APPSECRET";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String WEIBO_APPKEY = "YOUR_WEIBO_APPKEY";

    /**
     * 验证手机格式
     */
    public static boolean checkUserNameValid(String userName, Context context, boolean showToast) {
        boolean isValid = true;

        // Accepts 11 digits beginning with 13, 14, 15, 17 or 18, e.g. "13812345678"; anything else
        // fails, with an optional long toast.
        String userRegex = "^((13[0-9])|(17[0-9])|(18[0-9])|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        Pattern userPattern = Pattern.compile(userRegex);
        Matcher userMatcher = userPattern.matcher(userName);
        if (!userMatcher.matches()) {
            if (showToast) {
                PromptUtils.showToast("用户名错误", Toast.LENGTH_LONG);
            }
            isValid = false;
        }

        return isValid;
    }

    public static boolean checkPasswordValid(Context context, String password) {
        boolean isValid = true;

        // Valid only when the length is at least 6, so "12345" fails.
        if (password.length() < 6 || password.length() == 0) {
            isValid = false;
        }

        return isValid;
    }

    public static void logout() {

        CacheUtils.getObjectCache().delete("UserInfo");
        CacheUtils.getObjectCache().delete("contact_elebrity");
        CacheUtils.getObjectCache().delete("AccessToken");

        SharedPreferences preferences = StorageUtils.getSharedPreferences();
        // commit writes the removal synchronously; OpUtils reads this same key to get the token
        // for its requests.
        preferences.edit().remove("access_token_key").commit();
    }

    public static boolean isAlreadyLogin() {
        return CacheUtils.getObjectCache().contain("UserInfo");
    }
}
