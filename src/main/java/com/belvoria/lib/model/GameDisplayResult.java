/*
 * Parses a BaseResult response whose data key holds one boolean, stored in mData; an absent key
 * reads as false.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class GameDisplayResult extends BaseResult {

    @SerializedName("data")
    private boolean mData;

    public boolean getData() {
        return mData;
    }
}
