package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

/**
 * How often an expression was collected; count is sent as a string.
 */
public class CollectCountResponse extends Response {

    @SerializedName("count")
    private String count;

    public String getCount() {
        return count;
    }
}
