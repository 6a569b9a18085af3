package com.belvoria.lib.h;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

/**
 * Friendship between the user and another one, as a status number sent as text.
 */
public class FriendStatusResponse extends Response {

    @SerializedName("data")
    private String status;

    public String getStatus() {
        return status;
    }
}
