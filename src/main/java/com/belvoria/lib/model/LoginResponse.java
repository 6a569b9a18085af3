/*
 * Reads a third-party login answer through Gson. Unlike the BaseResult classes it extends
 * Response, and the token sits under "data" and then "token".
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.io.Serializable;

/**
 * Answer of a third-party login; data holds the access token.
 */
public class LoginResponse extends Response {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * The JSON key is "token" even though the field and getter are named access token.
         */
        @SerializedName("token")
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
