/*
 * Runs one GET or form POST through HttpRequest on a background thread and hands the outcome to a
 * Callback on the main thread. doInBackground chooses the call by mode and reads the body as a
 * string only for status 200, returning null in every other case. onPostExecute then calls
 * onSuccess with a non-null string or onFailure for null, each time passing back the caller's
 * argument.
 */
package com.belvoria.sdk.http;

import android.os.AsyncTask;

import com.belvoria.sdk.util.StringUtils;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpStatus;

public class HttpRequestAsyncTask extends AsyncTask<Object, Object, Object> {

    private Object argument;
    private Callback callback;
    private HttpRequest.RequestMode mode;
    private String url;
    private HashMap<String, Object> params;
    private HashMap<String, Object> bodyParams;

    /**
     * params go out as the request's headers, bodyParams as its query (GET) or form (POST); the
     * argument is handed back to the callback as it is.
     */
    public HttpRequestAsyncTask(HttpRequest.RequestMode mode, String url, HashMap<String, Object> params,
                                HashMap<String, Object> bodyParams, Object argument, Callback callback) {
        this.mode = mode;
        this.url = url;
        this.params = params;
        this.bodyParams = bodyParams;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            if (result != null) {
                callback.onSuccess(this.argument, (String) result);
            } else {
                callback.onFailure(this.argument);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        String result = null;
        HttpRequest.ResponseHolder responseHolder = null;
        // Any mode other than REQUEST_MODE_GET, null included, sends a form POST.
        if (mode == HttpRequest.RequestMode.REQUEST_MODE_GET) {
            responseHolder = HttpRequest.getWithParams(url, this.params, this.bodyParams);
        } else {
            responseHolder = HttpRequest.postForm(url, this.params, this.bodyParams);
        }
        if (responseHolder != null) {
            // Only exactly 200 counts as success. Any other code, such as 201 or 304, has its
            // connection aborted and is reported as a failure.
            if (responseHolder.getStatusCode() == HttpStatus.SC_OK) {
                InputStream is = responseHolder.getStream();
                // If StringUtils returns null here, the callback sees a failure.
                result = StringUtils.stringFromInputStream(is);
            } else {
                responseHolder.abortRequest();
            }
        }
        return result;
    }

    public interface Callback {
        void onFailure(Object argument);

        void onSuccess(Object argument, String result);
    }

}
