/* Stand-in for the Weibo SDK 3.x API (com.sina.weibo.sdk), which no registry serves as used: no Weibo
   app or server behind it, so sign-in and share report failure; a result Intent handed to
   SsoHandler.authorizeCallBack (as Weibo would return it) is reported as it says. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener != null) listener.onWeiboException(new WeiboException("Weibo is not available"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null || data.getExtras() == null) {
            listener.onWeiboException(new WeiboException("no response"));
        } else {
            listener.onComplete(data.getExtras());
        }
    }
}
