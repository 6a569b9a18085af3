package com.belvoria.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.i.BaseCallBack;
import com.belvoria.sdk.util.StringUtils;

import java.util.HashMap;

public class HttpUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs a "GET" (params are added to the query) or any other method as a form POST on a
     * background thread, then hands the body text to success, or the HTTP status (-1 when no
     * answer came) and a message to failed, on the main thread.
     */
    public static void doHttpReqeust(final String method, final String url, final HashMap<String, String> params,
                                     final BaseCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> args = params == null ? null : new HashMap<String, Object>(params);
                HttpRequest.ResponseHolder holder = "GET".equals(method)
                        ? HttpRequest.getWithParams(url, null, args)
                        : HttpRequest.postForm(url, null, args);
                final int status = holder == null ? -1 : holder.getStatusCode();
                final String body = holder == null ? null : StringUtils.stringFromInputStream(holder.getStream());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (status == 200 && body != null) {
                            callBack.success(body);
                        } else {
                            callBack.failed(status, "请重新检查网络");
                        }
                    }
                });
            }
        }).start();
    }
}
