/*
 * Reads the access token and user profile from the shared object cache that
 * RequestUtils.requestMyInfo fills.
 */
package com.belvoria.lib.utils;

import com.belvoria.lib.model.UserInfoResult;

public class UserInfoUtils {

    public static String getAccessToken(){
        return CacheUtils.getObjectCache().contain("AccessToken") ? CacheUtils.getObjectCache().get("AccessToken",null) : null;
    }

    /**
     * Returns null when not logged in, even if a "UserInfo" entry is still cached.
     */
    public static UserInfoResult getUserInfo(){
         return LoginUtils.isAlreadyLogin() ? CacheUtils.getObjectCache().get("UserInfo",null) : null;
    }

    public static void saveUserInfo(){
        CacheUtils.getObjectCache().save("UserInfo");
    }
}
