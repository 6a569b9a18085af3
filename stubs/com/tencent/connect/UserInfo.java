/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry serves:
   no QQ app or server behind it, so sign-in and share report failure; a result Intent handed to
   Tencent.onActivityResultData (as QQ would return it) is reported as it says. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.noService(listener);
    }
}
