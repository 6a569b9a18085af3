/*
 * Sends a module request as a POST whose body is one JSON object built by buildJsonBody. With no
 * form parts, the JSON goes as a string entity through postJson and is gzipped when large. With
 * form parts it goes as a multipart entity: the JSON sits in a "json_data" part beside one part
 * per file or value. Subclasses can reshape the body through the protected putMethod, putArgs and
 * buildJsonBody.
 */
package com.belvoria.sdk.request;

import com.belvoria.sdk.http.HttpRequest;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest<R extends BaseResult> extends ModuleRequest<R> {

    /**
     * Extra multipart parts keyed by part name. File values are sent as file bodies and anything
     * else as UTF-8 text; an empty map means a plain JSON post.
     */
    private HashMap<String, Object> formParts = new HashMap<String, Object>();

    public JsonRequest(Class<R> responseClz, String hostUrl, String module) {
        super(responseClz, hostUrl, module);
    }

    @Override
    protected HttpRequest.ResponseHolder buildRequest(String url, HashMap<String, Object> bodyParams, HashMap<String, Object> params, HashMap<String, Object> extra) {
        HttpRequest.ResponseHolder ret = null;
        try {
            // In both branches the bodyParams map supplies the request headers, while the JSON
            // body comes from params and extra.
            String jsonString = buildJsonBody(params, extra);
            if (formParts.size() > 0) {
                Charset charset = Charset.forName("UTF-8");
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("json_data", new StringBody(jsonString, charset));
                for (String key : formParts.keySet()) {
                    Object object = formParts.get(key);
                    if (object instanceof File) {
                        entity.addPart(key, new FileBody((File) object));
                    } else {
                        // A null form part value would throw here; the exception is reported and
                        // the result is null.
                        entity.addPart(key, new StringBody(object.toString(), charset));
                    }
                }
                ret = HttpRequest.postEntity(url, bodyParams, entity);
            } else {
                ret = HttpRequest.postJson(url, bodyParams, jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The order of the puts settles clashes, because put replaces an existing key. "method" is
     * written first, then the keys of extra at top level, then "args". So an extra key "method"
     * overrides the module, and a non-empty params map overrides an extra "args". Example: module
     * "m", extra {token: "t"} and params {id: 5} give {"method":"m","token":"t","args":{"id":5}}.
     */
    protected String buildJsonBody(HashMap<String, Object> params, HashMap<String, Object> extra) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        putMethod(jsonObject);
        putParams(jsonObject, extra);
        putArgs(jsonObject, params);
        return jsonObject.toString();
    }

    private void putParams(JSONObject jsonObject, HashMap<String, Object> extra) throws JSONException {
        if (extra != null && extra.size() > 0) {
            for (String key : extra.keySet()) {
                jsonObject.put(key, extra.get(key));
            }
        }
    }

    protected void putMethod(JSONObject jsonObject) throws JSONException {
        // A null module leaves "method" out, since JSONObject.put with a null value removes the
        // key.
        jsonObject.put("method", getModule());
    }

    protected void putArgs(JSONObject jsonObject, HashMap<String, Object> params) throws JSONException {
        // An empty map leaves "args" out altogether. A null map throws, and buildRequest turns
        // that into a null result.
        if (params.size() > 0) {
            JSONObject args = new JSONObject();
            for (String key : params.keySet()) {
                args.put(key, params.get(key));
            }
            jsonObject.put("args", args);
        }
    }
}
