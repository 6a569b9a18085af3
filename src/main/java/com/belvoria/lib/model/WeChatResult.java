/*
 * Gson reads the two OAuth values, access_token and openid, from the top level of the answer next
 * to BaseResult's fields.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * WeChat OAuth token answer.
 */
public class WeChatResult extends BaseResult {

    @SerializedName("access_token")
    private String access_token;
    @SerializedName("openid")
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
