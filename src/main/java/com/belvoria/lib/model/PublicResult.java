/*
 * Gson result model that maps the "data" key onto the String field mData and exposes it through
 * getData.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class PublicResult extends BaseResult {

    @SerializedName("data")
    private String mData;

    public String getData() {
        return mData;
    }
}
