/*
 * Reads a server reply whose "data" field maps to a single object of type D, and lets code set
 * that object directly.
 */
package com.belvoria.sdk.request;

import com.google.gson.annotations.SerializedName;

public class DataResult<D> extends BaseResult {
    @SerializedName("data")
    private D mData;

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }
}
