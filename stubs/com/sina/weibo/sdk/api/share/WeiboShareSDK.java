/* Stand-in for the Weibo SDK 3.x API (com.sina.weibo.sdk), which no registry serves as used: no Weibo
   app or server behind it, so sign-in and share report failure; a result Intent handed to
   SsoHandler.authorizeCallBack (as Weibo would return it) is reported as it says. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {
    /** A share API with no Weibo app behind it: nothing is sent. */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (listener != null) listener.onWeiboException(new WeiboException("Weibo is not available"));
                return false;
            }
        };
    }
}
