/*
 * Performs a GET on a new thread, reads the JSON envelope, and posts one callback to the main
 * thread through deliver. Code 0 has its data field read as a list of RechargeActivityResult.
 * Other codes carry the msg text. A missing or unparseable answer goes to onError.
 */
package com.belvoria.http;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.model.RechargeActivityResult;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Fetches the recharge product lists ("/pay/products?payType=..."), relative to the API host.
 */
public class HttpClient2 {

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * On the main thread: onSuccess with the data list as List<RechargeActivityResult> for code
     * 0, onFailure with the code and msg for any other code, onError(-1, ...) when no readable
     * answer came.
     */
    public static void get(final String path, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest.ResponseHolder holder = HttpRequest.getWithParams(AppConfig.getApiHost() + path, null, null);
                String body = holder == null ? null : StringUtils.stringFromInputStream(holder.getStream());
                // These defaults stand when nothing readable arrives: code -1, with the network
                // hint text as data.
                int code = -1;
                Object data = "请重新检查网络";
                try {
                    // A null body makes this constructor throw, so it lands in the catch with code
                    // -1.
                    JSONObject json = new JSONObject(body);
                    code = json.optInt("code", -1);
                    if (code == 0) {
                        // String.valueOf turns a missing data field into "null", which Gson reads
                        // as a null list, so onSuccess can receive null.
                        List<RechargeActivityResult> list = new Gson().fromJson(String.valueOf(json.opt("data")),
                                new TypeToken<List<RechargeActivityResult>>() {}.getType());
                        data = list;
                    } else {
                        data = json.optString("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reset matters when a Gson failure follows a code of 0; without it the
                    // default text would be delivered as a success.
                    code = -1;
                }
                // Example: the body {"code":3,"msg":"x"} gives onFailure(3, "x"). A server code of
                // -1 goes to onError with its msg.
                deliver(callback, code, body == null || code == -1, data);
            }
        }).start();
    }

    private static void deliver(final ResponseCallback callback, final int code, final boolean error, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error) {
                    callback.onError(-1, data);
                } else if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(code, data);
                }
            }
        });
    }
}
