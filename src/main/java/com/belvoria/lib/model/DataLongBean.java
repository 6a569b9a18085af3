package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Answer whose data is a number of milliseconds (for a refused purchase, the protection time left).
 */
public class DataLongBean extends BaseResult {

    @SerializedName("data")
    private Long data;

    public Long getData() {
        return data;
    }
}
