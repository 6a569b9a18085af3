package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Host that shared links point at.
 */
public class ShareBean extends BaseResult {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
