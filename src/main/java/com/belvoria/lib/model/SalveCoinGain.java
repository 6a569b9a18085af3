/*
 * Gson reads the answer's "data" number into one int that getData returns, which stays 0 when the
 * key is absent.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Coins the user's slaves earned.
 */
public class SalveCoinGain extends BaseResult {

    @SerializedName("data")
    private int data;

    public int getData() {
        return data;
    }
}
