package com.hyphenate.easeui.utils;

public class UserInfoUrlUtil {

    /**
     * These fields are public and static, so any caller can change them.
     */
    public static String BaseUrl;
    public static String UserInfoUrl;
    public static String UserTokenUrl;
    public static String ver;
    static {
        BaseUrl = "http://api.app.example/";
        // Both paths are joined onto BaseUrl once, when the class loads.
        UserInfoUrl = BaseUrl+"user/";
        UserTokenUrl = BaseUrl+"user/relationship/cur?";
        ver = "3.25";
    }

}
