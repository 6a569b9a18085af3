/*
 * Reads the price as a plain int from "data" through Gson; a missing key gives 0, the same as a
 * free change.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Coins a nickname change costs.
 */
public class ReNameCoin extends BaseResult {

    @SerializedName("data")
    private int data;

    public int getData() {
        return data;
    }
}
