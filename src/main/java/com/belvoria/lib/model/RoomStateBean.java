package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

/**
 * A room switch state (followed, microphone) as an int.
 */
public class RoomStateBean extends BaseResult {

    @SerializedName("data")
    private int data;

    public int getData() {
        return data;
    }
}
