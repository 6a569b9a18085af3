/*
 * Gson result model that adds a "data" string list to BaseResult, with a getter only and no
 * setter.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class PublicListStringResult extends BaseResult {
    @SerializedName("data")
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
