/*
 * Builds and runs a cached HTTP request whose JSON reply is parsed into a result of the class
 * given at construction. Callers add query parameters and path segments, and each effective
 * addition drops any cached result. execute() returns the cached result while it is still fresh;
 * otherwise it joins the base URL and path segments, and passes them to the subclass's
 * buildRequest together with the body, query and header maps. handleResponse then parses the
 * reply, sets the expiry and stores the result as the new cache; enqueue hands the request to a
 * RequestExecutor instead.
 */
package com.belvoria.sdk.request;

import android.util.Log;

import com.belvoria.sdk.util.JSONUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.http.Header;

public abstract class CachedRequest<R extends BaseResult> {

    private HashMap<String, Object> queryParams = new HashMap<String, Object>();
    private HashMap<String, Object> headerParams = new HashMap<String, Object>();
    private HashMap<String, Object> bodyParams = new HashMap<String, Object>();
    private ArrayList<Object> pathSegments = new ArrayList<Object>();
    private Class<R> resultClass;
    private Class<?> responseType;

    private R cachedResult;
    private long expiryTime;
    private String baseUrl;
    private RequestExecutor requestExecutor;

    private static HttpRequest.ResponseHolder lastResponse = null;

    protected Class<?> getResponseType() {
        return responseType;
    }

    /**
     * The check fails fast on a result class outside the BaseResult hierarchy, because later
     * parsing and the error results call BaseResult setters on it.
     */
    public CachedRequest(Class<R> resultClass,  String baseUrl) {
        if (!BaseResult.class.isAssignableFrom(resultClass))
            throw new IllegalArgumentException("resultClass must be subClass of BaseResult!");

        this.resultClass = resultClass;
        this.requestExecutor = new RequestExecutor();
        this.baseUrl = baseUrl;
        clearCache();
    }
    protected String getBaseUrl(){
        return baseUrl;
    }

    public CachedRequest<R> addQueryParam(String key, Object value) {
        if (!isEmpty(value)) {
            // The value is stored through toString(), so a later change to the object passed in
            // does not reach the query.
            this.queryParams.put(key, value.toString());
            clearCache();
        }
        return this;
    }


    public CachedRequest<R> addPathSegment(Object value) {
        // A null value or one whose text is empty is ignored and leaves the cache intact, while
        // values such as 0 or false are kept.
        if (!isEmpty(value)) {
            // arrays and collections become a single "_"-joined segment
            if(value.getClass().isArray()||value instanceof Collection)
            value = StringUtils.join("_", value);
            Log.d("========2url==", StringUtils.join("_", value));
            this.pathSegments.add(value);
            clearCache();
        }
        return this;
    }

    private boolean isEmpty(Object obj) {
        return obj == null || StringUtils.isEmpty(obj.toString());
    }

    public R execute() {
        // A cached error result is only served while an older expiry still lies ahead, because
        // handleResponse sets expiryTime only after a successful parse.
        if (isCacheValid()) {
            return cachedResult;
        } else {
            String url = buildUrl();
            return handleResponse(buildRequest(url, bodyParams, queryParams, headerParams));
        }
    }

    public void enqueue(RequestCallback<R> callback) {
        requestExecutor.execute(this, callback);
    }

    public void execute(RequestCallback<R> callback) {
        enqueue(callback);
    }


    protected abstract HttpRequest.ResponseHolder buildRequest(String url, HashMap<String, Object> bodyParams,
                                                               HashMap<String, Object> queryParams,
                                                               HashMap<String, Object> headerParams);

    protected boolean isCacheValid() {
        return this.cachedResult != null && System.currentTimeMillis() < this.expiryTime;
    }


    public void clearCache() {
        this.cachedResult = null;
        this.expiryTime = 0;
    }

    protected String buildUrl() {
        String requestUrl = getBaseUrl();
        String pathSegmentsUrl = StringUtils.join("/", pathSegments);
        if(!StringUtils.isEmpty(pathSegmentsUrl))
            return StringUtils.join("/", requestUrl, pathSegmentsUrl);
        return requestUrl;
    }

    protected R parseResponse(HttpRequest.ResponseHolder response) {
        R result = null;
        // Parse failures are caught and give null, so callers read a null return as either no
        // response or an unreadable body.
        if (response == null) {
            return null;
        }
        try {
            InputStream in = response.getStream();
            String jsonString = StringUtils.stringFromInputStream(in);
            result = JSONUtils.fromJsonString(jsonString, this.resultClass);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally, so it is released whether or not parsing
                // succeeded.
                response.getStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    protected R newResultInstance(){
        R result=null;
        try {
            // This needs an accessible no-argument constructor on the result class; otherwise null
            // is returned.
            result = this.resultClass.newInstance();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    private R handleResponse(HttpRequest.ResponseHolder response) {
        lastResponse = response;
        R result  =  parseResponse(response);
        if (result != null) {
            // cache lifetime is the result's TTL reduced by the response's "age" header
            this.expiryTime = result.getTTL() - parseMaxAge(response) * 1000L + System.currentTimeMillis();
        } else {
            result = newResultInstance();
            // Code -1 marks no response at all, and code -2 marks a response whose body could not
            // be parsed.
            if (response == null) {
                result.setCode(-1);
                result.setMessage("无法连接到服务器");
            } else {
                result.setCode(-2);
                result.setMessage(String.format("网络不通畅,稍后再试", response.getStatusCode()));
            }
        }
        this.cachedResult = result;
        return result;
    }


    private long parseMaxAge(HttpRequest.ResponseHolder response) {
        long age = 0;
        Header[] headers = response.getHeaders();
        if (headers == null) return 0;
        for (Header h : headers) {
            // The header name must match in lowercase exactly; if it appears more than once, the
            // last parsable value wins.
            if ("age".equals(h.getName())) {
                try {
                    age = Long.parseLong(h.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return age;
    }
}
