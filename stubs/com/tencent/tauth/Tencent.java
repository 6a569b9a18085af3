/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry serves:
   no QQ app or server behind it, so sign-in and share report failure; a result Intent handed to
   Tencent.onActivityResultData (as QQ would return it) is reported as it says. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Extra of a result Intent holding the JSON response (openid, access_token, expires_in, ...). */
    public static final String KEY_RESPONSE = "key_response";
    static final int ERROR_NO_SERVICE = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        noService(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noService(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        noService(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null || data.getStringExtra(KEY_RESPONSE) == null) {
            listener.onError(new UiError(ERROR_NO_SERVICE, "no response", null));
        } else {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
            } catch (JSONException e) {
                listener.onError(new UiError(ERROR_NO_SERVICE, "bad response", e.getMessage()));
            }
        }
        return true;
    }

    public static void noService(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(ERROR_NO_SERVICE, "QQ is not available", null));
    }
}
