/*
 * Sends a GET or form POST through the xUtils http module and relays the outcome to a
 * ResponseCallback. A body string goes to onSuccess, and any error goes to onError as code 0 with
 * a fixed network message. The method must be exactly "GET" or "POST"; any other value sends
 * nothing and never calls back.
 */
package com.belvoria.sdk.http;

import java.util.HashMap;
import java.util.Map;

import com.belvoria.callback.ResponseCallback;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilsHttp {


    public static void send(String method, String url, final HashMap<String,String> params, final ResponseCallback callback) {
        if(method.equals("GET")) {
            // A GET sends only the URL; the params map is not added to it.
            RequestParams request = new RequestParams(url);
            x.http().request(HttpMethod.GET, request, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    onResult(result);
                }


                public void onResult(String result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    callback.onError(0,"请重新检查网络");
                }



                // Cancellation is ignored, so a cancelled request reaches neither callback method.
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }


            });
        }

        if(method.equals("POST")) {
            RequestParams request = new RequestParams(url);
            // Each map entry becomes one body parameter, so params has to be non-null for a POST.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addBodyParameter(entry.getKey(),entry.getValue());
            }
            x.http().request(HttpMethod.POST, request, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    onResult(result);
                }


                public void onResult(String result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    callback.onError(0,"请重新检查网络");
                }



                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }


            });
        }
    }

}
