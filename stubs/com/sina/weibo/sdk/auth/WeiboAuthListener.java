/* Stand-in for the Weibo SDK 3.x API (com.sina.weibo.sdk), which no registry serves as used: no Weibo
   app or server behind it, so sign-in and share report failure; a result Intent handed to
   SsoHandler.authorizeCallBack (as Weibo would return it) is reported as it says. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
