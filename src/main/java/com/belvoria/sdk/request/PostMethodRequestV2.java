/*
 * Sends the arguments as a POST form through HttpRequest.postForm and puts the method name in the
 * URL instead of the body. No JSON is built, and neither body arguments nor added post data are
 * sent.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.ResponseHolder;
import com.belvoria.sdk.util.StringUtils;

import java.util.HashMap;

public class PostMethodRequestV2<R extends BaseResult> extends PostMethodRequest<R> {

    private static final String LOG_TAG = "PostMethodRequestV2";

    public PostMethodRequestV2(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    public PostMethodRequestV2(Class<R> resultClass, String url) {
        super(resultClass, url);
    }

    protected ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> body) {
        ResponseHolder requestResult = null;
        try {

            requestResult = HttpRequest.postForm(url, headers, arguments);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    @Override
    protected String buildUrl() {
        String method = getMethod();
        String url = super.buildUrl();
        if (!StringUtils.isEmpty(method)) {
            // The method name is appended after the URL arguments that super.buildUrl already
            // added. An empty method leaves the URL unchanged.
            url = StringUtils.join("/", url, method);
        }
        return url;
    }
}
