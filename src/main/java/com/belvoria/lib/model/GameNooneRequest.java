package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of joining a single-player game; data is the room id.
 */
public class GameNooneRequest extends BaseResult {

    @SerializedName("data")
    private long data;

    public long getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GameNooneRequest{data=" + data + '}';
    }
}
