/*
 * Receives the Weibo authorization result for a WelcomeActivity. A valid session's token is saved
 * under "weibo_token" and passed with the user id and type 4 to loginWithPlatform. A cancel does
 * nothing, and an error shows its message.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in on the welcome screen: a valid token is stored and used to log in (type 4).
 */
public class WeiboLoginListener implements WeiboAuthListener {

    private final WelcomeActivity activity;

    public WeiboLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken != null && accessToken.isSessionValid()) {
            String token = accessToken.getToken();
            // commit writes synchronously, so the token is stored before the login call below
            // starts.
            SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
            activity.loginWithPlatform(token, accessToken.getUid(), 4);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(WeiboException e) {
        PromptUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
    }
}
