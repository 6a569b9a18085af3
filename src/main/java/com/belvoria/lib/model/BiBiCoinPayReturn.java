/*
 * Adds one string payload under the key data to the BaseResult envelope; getData returns it
 * unparsed, or null when the key is absent.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class BiBiCoinPayReturn extends BaseResult implements Serializable {
    @SerializedName("data")
    private String mData;

    public String getData() {
        return mData;
    }

}
