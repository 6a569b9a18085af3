/*
 * Sends a GET request whose path is the base URL followed by the method name. Arguments go out as
 * query parameters through HttpRequest.getWithParams, and body arguments are not sent.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.ResponseHolder;
import com.belvoria.sdk.util.StringUtils;

import java.util.HashMap;

public class GetMethodRequest<R extends BaseResult> extends MethodRequest<R> {

    public GetMethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    public GetMethodRequest(Class<R> resultClass, String url) {
        super(resultClass, url, null);
    }

    @Override
    protected String getUrl() {
        // Request.buildUrl appends the URL arguments after this value, so they follow the method
        // name.
        return StringUtils.join("/", super.getUrl(), getMethod());
    }

    @Override
    protected ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        ResponseHolder requestResult = null;
        try {
            requestResult = HttpRequest.getWithParams(url, headers, arguments);
        } catch (Exception e) {
            // On an exception the response stays null, and Request then reports code -1.
            e.printStackTrace();
        }
        return requestResult;
    }
}
