/* Stand-in for the Weibo SDK 3.x API (com.sina.weibo.sdk), which no registry serves as used: no Weibo
   app or server behind it, so sign-in and share report failure; a result Intent handed to
   SsoHandler.authorizeCallBack (as Weibo would return it) is reported as it says. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener);
}
