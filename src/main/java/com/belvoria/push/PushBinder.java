package com.belvoria.push;

import com.belvoria.callback.ResponseCallback;
import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.http.HttpUtil;

import java.util.HashMap;

/**
 * Tells the server which push client id belongs to a login, so pushes reach this device.
 */
public class PushBinder {

    public static void bind(String clientId, String token, ResponseCallback callback) {
        bindPushClient(clientId, token, callback);
    }

    /**
     * Callers hand the Getui client id in either place (after a login the pushed id, which may not
     * have come, then the SDK's own), so it goes once, with the signed-in user's token.
     */
    public static void bindPushClient(String clientId, String token, final ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", clientId != null ? clientId : token == null ? "" : token);
        params.put("token", SpUtil.getPreferences().getString("access_token_key", ""));
        HttpUtil.doHttpReqeust("POST", AppConfig.getApiHost() + "/user/bindPush", params, new BaseCallBack() {
            @Override
            public void success(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(int errorCode, Object data) {
                callback.onFailure(errorCode, data);
            }
        });
    }
}
