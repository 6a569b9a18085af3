package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of commenting an article; data is a text shown to the user.
 */
public class GamComment extends BaseResult {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
