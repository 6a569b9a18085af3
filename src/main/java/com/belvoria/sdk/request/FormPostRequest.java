/*
 * Sends a module request as a URL-encoded form POST instead of the JSON body its parent builds,
 * and adds the module to the URL.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;

import java.util.HashMap;

public class FormPostRequest<R extends BaseResult> extends JsonRequest<R> {

    public FormPostRequest(Class<R> responseClz, String hostUrl, String module) {
        super(responseClz, hostUrl, module);
    }

    @Override
    protected HttpRequest.ResponseHolder buildRequest(String url, HashMap<String, Object> bodyParams, HashMap<String, Object> params, HashMap<String, Object> extra) {
        HttpRequest.ResponseHolder responseHolder = null;
        try {
            // The map named bodyParams goes out as request headers and params as form fields.
            // extra is not sent, and a failure gives null.
            responseHolder = HttpRequest.postForm(url, bodyParams, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseHolder;
    }

    @Override
    protected String buildUrl() {
        String module = getModule();
        String url = super.buildUrl();
        // A null or empty module leaves the parent's URL as it is; otherwise the URL and the
        // module are joined with "/".
        if (!StringUtils.isEmpty(module)) {
            return StringUtils.join("/", url, module);
        }
        return url;
    }
}
