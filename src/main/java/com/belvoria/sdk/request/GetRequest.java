/*
 * Sends a module request as an HTTP GET: the module is joined onto the base URL with "/", and the
 * query map is appended to the URL.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;

import java.util.HashMap;

public class GetRequest<R extends BaseResult> extends ModuleRequest<R> {

    public GetRequest(Class<R> responseClz, String hostUrl, String api) {
        super(responseClz, hostUrl, api);
    }

    public GetRequest(Class<R> responseClz, String hostUrl) {
        super(responseClz, hostUrl, null);
    }

    @Override
    protected String getBaseUrl() {
        return StringUtils.join("/", super.getBaseUrl(), this.getModule());
    }

    @Override
    protected HttpRequest.ResponseHolder buildRequest(String url, HashMap<String, Object> bodyParams, HashMap<String, Object> queryParams, HashMap<String, Object> extra) {
        HttpRequest.ResponseHolder ret = null;
        try {
            // bodyParams is sent as request headers and queryParams as the query string; any
            // exception gives a null result.
            ret = HttpRequest.getWithParams(url, bodyParams, queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
