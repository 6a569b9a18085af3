/*
 * Runs a third-party login for one of three numeric types and reports its outcome through a
 * required Callback. startAuthorize refuses to run while an attempt is busy, then marks it busy
 * and, for types 1 and 2, passes an authorization page address to onStart. The reply text comes in
 * through handleResult, either directly or through onSuccess, and is turned into a UserResult.
 * Each path that finishes, including failure and parse errors, clears busy, so a new attempt can
 * follow.
 */
package com.belvoria.sdk.usersystem;

import com.belvoria.sdk.util.JSONUtils;
import com.belvoria.sdk.http.HttpRequestAsyncTask;

import org.json.JSONObject;

public class Authorize implements HttpRequestAsyncTask.Callback {
    private boolean busy = false;
    private int authType;
    private Callback callback;
    private HttpRequestAsyncTask asyncTask;

    public Authorize(int type, Callback callback) {
        // 1 = QQ, 2 = Sina, 3 = ktv
        if (type != 2 && type != 3 && type != 1)
            throw new IllegalArgumentException("type must be TYPE_SINA, TYPE_QQ or TYPE_ktv");
        this.authType = type;

        if (callback == null)
            throw new IllegalArgumentException("callback must not be null!");

        this.callback = callback;
    }

    private void checkNotBusy() {
        if (busy)
            throw new IllegalStateException("Authorize is busy");
    }

    void startAuthorize() {
        checkNotBusy();
        // Type 3 sets busy but calls no callback, so it stays busy until handleResult, onFailure
        // or cancel clears it.
        busy = true;

        if (authType == 1) {
            callback.onStart("https://graph.qq.com/oauth2.0/authorize?scope=upload_pic,add_topic,get_user_info&client_id=YOUR_QQ_APP_ID&display=mobile&response_type=code&redirect_uri=http://auth.example/qq");
        } else if (authType == 2) {
            callback.onStart("https://api.weibo.com/oauth2/authorize?scope=follow_app_official_microblog&forcelogin=true&client_id=YOUR_WEIBO_APP_KEY&display=mobile&redirect_uri=http://auth.example/thirdlogin/sina");
        }
    }

    public void handleResult(String result) {
        UserResult userResult = null;
        try {
            userResult = JSONUtils.fromJsonString(result, UserResult.class);
        } catch (Exception e) {
            // fall back to reading only the code and message
            try{
                JSONObject json =new JSONObject(result);
                userResult = new UserResult();
                // Missing fields fall back to org.json defaults, code 0 and an empty message.
                userResult.setCode(json.optInt("code"));
                userResult.setMessage(json.optString("msg"));
            }catch (Exception e2){
                e2.printStackTrace();
            }
        } finally {
            // Running in finally makes onFinished fire exactly once per result, with null if both
            // parses failed.
            busy = false;
            callback.onFinished(userResult);
        }
    }

    public void cancel() {
        // Clearing busy lets startAuthorize be called again right after a cancel.
        busy = false;
        if (asyncTask != null)
            asyncTask.cancel(true);
    }

    @Override
    public void onSuccess(Object tag, String response) {
        handleResult(response);
    }

    @Override
    public void onFailure(Object tag) {
        busy = false;
        // Failures report a null result, the same value a reply that fails both parses gives.
        callback.onFinished(null);
    }

    public interface Callback {
        void onStart(String url);

        void onFinished(UserResult result);
    }
}
