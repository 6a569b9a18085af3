/*
 * Base for the SDK's HTTP calls. It collects headers, query arguments, body arguments and URL path
 * segments, builds the URL, has a subclass perform the HTTP call, and parses the JSON response
 * into the result class. A parsed result is cached until its TTL, corrected by the response's age
 * header, runs out. The setters for headers, arguments and URL arguments call reset(), so the next
 * execute() goes back to the network. execute() runs synchronously, while execute(callback) runs
 * the same call through AsyncRequestTask.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest.ResponseHolder;
import com.belvoria.sdk.util.JSONUtils;
import com.belvoria.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public abstract class Request<R extends BaseResult> {

    private static final String LOG_TAG = "Request";
    protected static final String URL_DELIMITER = "/";
    private static final String KEY_DATE = "Date";

    private static final String HEADER_AGE = "age";

    /**
     * The field is static, so all Request instances share it. It holds the response parsed most
     * recently by any request, which getLastRequestServerTime reads.
     */
    private static ResponseHolder mHttpRequestResult;

    /**
     * Query arguments, stored as their toString() values.
     */
    private HashMap<String, Object> mArguments = new HashMap<String, Object>();

    private HashMap<String, Object> mBodyArguments = new HashMap<String, Object>();
    private HashMap<String, Object> mHeaders = new HashMap<String, Object>();
    private ArrayList<Object> mUrlArguments = new ArrayList<Object>();
    private Class<R> mResultClass;

    private R mResult;
    /**
     * Wall-clock millis until which mResult may be returned without a new call; reset() sets it to
     * 0.
     */
    private long mExpiredTimeMillis;
    private AsyncRequestTask mRequestTask;
    private Class<?> mCheckClass;
    private String mUrl;

    protected Request() {
    }

    public Request(Class<R> resultClass, String url) {
        super();
        // Checks at runtime that the result class extends BaseResult, since raw or unchecked
        // callers can get past the generic bound.
        if (!BaseResult.class.isAssignableFrom(resultClass)) {
            throw new IllegalArgumentException("resultClass must be subClass of BaseResult!");
        }
        this.mResultClass = resultClass;
        this.mRequestTask = new AsyncRequestTask();
        this.mUrl = url;

        // Starts with no cached result, so the first execute() always makes the call.
        reset();
    }

    public Request<R> setCheckClass(Class<?> clazz) {
        this.mCheckClass = clazz;
        return this;
    }

    protected Class<?> getCheckClass() {
        return this.mCheckClass;
    }

    protected String getUrl() {
        return mUrl;
    }

    public Request<R> addArguments(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            addArgument(entry.getKey(), entry.getValue());
        }

        return this;
    }

    public Request<R> addArgument(String key, Object value) {
        // Null values and values whose toString() is empty are ignored and do not reset the cache.
        if (!isObjectToStringNull(value)) {
            mArguments.put(key, value.toString());
            reset();
        }
        return this;
    }

    public Request<R> addBodyArgument(String key, Object value) {
        mBodyArguments.put(key, value);
        return this;
    }

    public Request<R> addUrlArgument(Object value) {
        if (!isObjectToStringNull(value)) {
            Object object = value;
            // Arrays and collections are passed to StringUtils.join with "_" to form a single path
            // segment.
            if (value.getClass().isArray() || value instanceof Collection) {
                object = StringUtils.join("_", value);
            }
            mUrlArguments.add(object);
            reset();
        }
        return this;
    }

    public static long getLastRequestServerTime() {
        if (mHttpRequestResult != null) {
            Header[] headers = mHttpRequestResult.getHeaders();
            // Only the first header named exactly "Date" is read; if it fails to parse, the loop
            // stops and 0 is returned. The result is in seconds: for example, a date of 1500000 ms
            // gives 1500.
            for (Header header : headers) {
                if (header != null && KEY_DATE.equals(header.getName())) {
                    try {
                        Date date = DateUtils.parseDate(header.getValue());
                        return TimeUnit.MILLISECONDS.toSeconds(date.getTime());
                    } catch (DateParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return 0L;
    }

    private boolean isObjectToStringNull(Object value) {
        return value == null || StringUtils.isEmpty(value.toString());
    }

    public Request<R> addHeader(String key, Object value) {
        if (!isObjectToStringNull(value)) {
            mHeaders.put(key, String.valueOf(value));
            reset();
        }
        return this;
    }

    public R execute() {
        // A cached result that has not yet expired is returned without a network call.
        if (isResultDataValid()) {
            return mResult;
        }

        String requestUrl = buildUrl();
        // A null response from doHttpRequest is not thrown here; parseHttpResponse turns it into a
        // code -1 result.
        return parseHttpResponse(doHttpRequest(requestUrl, mHeaders, mArguments, mBodyArguments));
    }

    public void execute(RequestCallback<R> callback) {
        mRequestTask.request(this, callback);
    }

    protected boolean isResultDataValid() {
        // Both checks are needed. A result whose TTL is 0 or less expires at once.
        return mResult != null && System.currentTimeMillis() < mExpiredTimeMillis;
    }

    public R getExecuteResult() {
        return mResult;
    }

    public void reset() {
        mResult = null;
        mExpiredTimeMillis = 0;
    }

    protected String buildUrl() {
        String path = getUrl();
        // URL arguments are joined with "/", and the joined string is appended only when it is not
        // empty.
        String joinArguments = StringUtils.join(URL_DELIMITER, mUrlArguments);
        if (!StringUtils.isEmpty(joinArguments)) {
            path = StringUtils.join(URL_DELIMITER, path, joinArguments);
        }
        return path;
    }

    protected R parseResult(ResponseHolder requestResult) {
        R result = null;
        if (requestResult != null) {
            try {
                // A parse error leaves the result null. The finally block closes the stream either
                // way.
                String jsonString = StringUtils.stringFromInputStream(requestResult.getStream());
                result = JSONUtils.fromJsonString(jsonString, mResultClass);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    requestResult.getStream().close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    protected R newResultInstance() {
        R result = null;
        try {
            result = mResultClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    private R parseHttpResponse(ResponseHolder requestResult) {
        // The response is recorded before parsing, so even a failed parse updates what
        // getLastRequestServerTime reads.
        mHttpRequestResult = requestResult;
        R result = parseResult(requestResult);
        if (result != null) {
            // The age, given in seconds, is converted to milliseconds and subtracted from the TTL,
            // and the difference counts as milliseconds. For example, TTL 5000 with age 1 stays
            // valid for 4000 ms.
            long correctedAge = result.getTTL() - TimeUnit.SECONDS.toMillis(parseAge(requestResult));
            mExpiredTimeMillis = System.currentTimeMillis() + correctedAge;
        } else {
            // A failure still produces a cached result object, but the expiry is left unchanged
            // and already past, so the next execute() calls again.
            result = newResultInstance();
            if (requestResult == null) {
                // Code -1 means no response at all. Code -2 below means a response arrived but its
                // body did not parse, and that message carries the HTTP status.
                result.setCode(-1);
                result.setMessage("无法连接到服务器");
            } else {
                result.setCode(-2);
                result.setMessage(String.format("无法解析数据，HTTP返回代码%d", requestResult.getStatusCode()));
            }
        }
        return mResult = result;
    }

    private long parseAge(ResponseHolder requestResult) {
        long age = 0;
        Header[] headers = requestResult.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                // The name match is case-sensitive, and the last matching header wins; an
                // unparseable value keeps the previous age.
                if (HEADER_AGE.equals(header.getName())) {
                    try {
                        age = Long.parseLong(header.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return age;
    }

    /**
     * Subclasses perform the call here; returning null signals that no response was obtained.
     */
    protected abstract ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                                       HashMap<String, Object> arguments, HashMap<String, Object> body);

}
