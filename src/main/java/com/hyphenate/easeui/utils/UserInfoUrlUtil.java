/*
 * Builds the user endpoint URLs once, when the class loads, by appending fixed paths to
 * AppConfig's API host plus a slash.
 */
package com.hyphenate.easeui.utils;

import com.belvoria.lib.config.AppConfig;

public class UserInfoUrlUtil {

    public static String BaseUrl;
    public static String UserInfoUrl;
    public static String UserTokenUrl;
    public static String ver;
    static {
        BaseUrl = AppConfig.getApiHost() + "/";
        UserInfoUrl = BaseUrl+"user/";
        UserTokenUrl = BaseUrl+"user/relationship/cur?";
        ver = "3.25";
    }

}
