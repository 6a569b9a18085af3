package com.belvoria.push;

import com.belvoria.callback.ResponseCallback;
import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.sdk.http.HttpUtil;

import java.util.HashMap;

/**
 * Tells the server which push client id belongs to a login, so pushes reach this device.
 */
public class PushBinder {

    public static void bind(String clientId, String token, ResponseCallback callback) {
        bindPushClient(clientId, token, callback);
    }

    public static void bindPushClient(String clientId, String token, final ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", clientId == null ? "" : clientId);
        params.put("token", token == null ? "" : token);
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
