/*
 * Parses a BaseResult response whose data key carries a single int, read through getData; a
 * missing key reads as 0.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class GameCanInRoom extends BaseResult {

    @SerializedName("data")
    private int data;

    public int getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GameFragmentGame{" +
                "data=" + data +
                '}';
    }
}
