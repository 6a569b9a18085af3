/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    private boolean loggedIn;

    public void login(YWLoginParam param, IWxCallback callback) {
        loggedIn = param != null && !TextUtils.isEmpty(param.userId);
        if (loggedIn) YWAPI.loggedIn(param.userId);
        if (callback == null) return;
        if (loggedIn) callback.onSuccess();
        else callback.onError(-1, "no user id");
    }

    public void logout(IWxCallback callback) {
        loggedIn = false;
        if (callback != null) callback.onSuccess();
    }
}
