/* Stand-in for the Weibo SDK 3.x API (com.sina.weibo.sdk), which no registry serves as used: no Weibo
   app or server behind it, so sign-in and share report failure; a result Intent handed to
   SsoHandler.authorizeCallBack (as Weibo would return it) is reported as it says. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token;
    private String uid;
    private long expiresTime;

    /** Reads "access_token", "uid" and "expires_in" (seconds from now); null for a null bundle. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) return null;
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.token = values.getString("access_token");
        t.uid = values.getString("uid");
        try {
            t.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
        } catch (NumberFormatException e) {
            t.expiresTime = 0;
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
