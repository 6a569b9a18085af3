/*
 * Posts a method call as JSON: the method name, the body arguments at top level, and the arguments
 * nested under "args". With no attached data, the JSON goes out through HttpRequest.postJson. Once
 * a file or extra value is added, the request becomes multipart: the JSON goes in a "json_data"
 * part, followed by one part per added entry. Adding data resets the cached result, so the next
 * execute() sends again.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.http.HttpRequest.ResponseHolder;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PostMethodRequest<R extends BaseResult> extends MethodRequest<R> {

    private static final String LOG_TAG = "MethodRequest";

    final static String KEY_METHOD = "method";
    final static String KEY_ARGS = "args";
    final static String KEY_ACCESS_TOKEN = "access_token";
    final static String KEY_JSON_DATA = "json_data";
    final static String DEFAULT_ENCODE_CHARSET = "UTF-8";

    /**
     * Extra multipart parts by name. File values become file parts, and any other value becomes a
     * UTF-8 text part of its toString(). A repeated key replaces the earlier value.
     */
    private HashMap<String, Object> mPostDataMap = new HashMap<String, Object>();

    public PostMethodRequest(Class<R> resultClass, String url) {
        super(resultClass, url, null);
    }

    public PostMethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    public PostMethodRequest<R> addPostFile(String key, File file) {
        mPostDataMap.put(key, file);
        reset();
        return this;
    }

    public PostMethodRequest<R> addPostContent(String key, Object value) {
        mPostDataMap.put(key, value);
        reset();
        return this;
    }

    protected ResponseHolder doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        ResponseHolder requestResult = null;
        try {
            String jsonString = createArgumentsJson(arguments, bodyArguments);
            if (mPostDataMap.size() > 0) {
                Charset encodeCharset = Charset.forName(DEFAULT_ENCODE_CHARSET);
                MultipartEntity entity = new MultipartEntity();
                entity.addPart(KEY_JSON_DATA, new StringBody(jsonString, encodeCharset));
                Set<String> keys = mPostDataMap.keySet();
                for (String keyName : keys) {
                    Object value = mPostDataMap.get(keyName);
                    if (value instanceof File) {
                        entity.addPart(keyName, new FileBody((File) value));
                    } else {
                        // A null value throws on toString(); the catch below logs the exception
                        // and leaves the response null.
                        entity.addPart(keyName, new StringBody(value.toString(), encodeCharset));
                    }
                }

                requestResult = HttpRequest.postEntity(url, headers, entity);
            } else {
                requestResult = HttpRequest.postJson(url, headers, jsonString);
            }
        } catch (Exception e) {
            // Any failure, including building the JSON, leaves the response null, so Request
            // reports code -1.
            Log.e(LOG_TAG, "HTTP request failed: " + url, e);
        }
        return requestResult;
    }

    protected String createArgumentsJson(HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Order matters when keys clash: a body argument named "method" overwrites the method
        // name, and the "args" object, put last, overwrites a body argument of that name.
        putMethodName(jsonObject);
        putBodyArguments(jsonObject, bodyArguments);
        putArguments(jsonObject, arguments);
        return jsonObject.toString();
    }

    private void putBodyArguments(JSONObject jsonObject, HashMap<String, Object> bodyArguments) throws JSONException {
        if (bodyArguments != null && bodyArguments.size() > 0) {
            Set<String> keys = bodyArguments.keySet();
            for (String key : keys) {
                jsonObject.put(key, bodyArguments.get(key));
            }
        }
    }

    protected void putMethodName(JSONObject jsonObject) throws JSONException {
        // When the method is null, org.json's put removes the key, so the JSON then has no
        // "method" field.
        jsonObject.put(KEY_METHOD, getMethod());
    }

    protected void putArguments(JSONObject jsonObject, HashMap<String, Object> arguments) throws JSONException {
        // The "args" object is added only when there is at least one argument. Its values are the
        // strings stored by addArgument.
        if (arguments.size() > 0) {
            JSONObject argsJson = new JSONObject();
            Set<String> keys = arguments.keySet();
            for (String key : keys) {
                argsJson.put(key, arguments.get(key));
            }
            jsonObject.put(KEY_ARGS, argsJson);
        }
    }

}
