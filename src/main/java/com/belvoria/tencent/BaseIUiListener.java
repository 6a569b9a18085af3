/*
 * Receives the outcome of a Tencent login: onComplete reads the access token, expiry and openid
 * from the response, and onError and onCancel each show a long toast.
 */
package com.belvoria.tencent;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belvoria.lib.utils.PromptUtils;

import org.json.JSONObject;

public class BaseIUiListener implements IUiListener {

    private Context mContext;

    public BaseIUiListener(Context context) {
        mContext = context;
    }

    @Override
    public void onComplete(Object o) {
        // The cast sits outside the try block, so a result of any other type throws
        // ClassCastException to the caller.
        JSONObject jsonObject = (JSONObject) o;
        try{
            jsonObject.getString("access_token");
            jsonObject.getString("expires_in");
            jsonObject.getString("openid");
        }catch (Exception e){
        }
    }

    @Override
    public void onError(UiError uiError) {

        PromptUtils.showToast("登录失败", Toast.LENGTH_LONG);
    }

    @Override
    public void onCancel() {
        PromptUtils.showToast("取消登录", Toast.LENGTH_LONG);
    }
}
