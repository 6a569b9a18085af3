package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Answer whose data is a plain string (an encrypted key, a room id or a count).
 */
public class BlowFlshResult extends BaseResult {

    @SerializedName("data")
    private String mData;

    public String getData() {
        return mData;
    }
}
