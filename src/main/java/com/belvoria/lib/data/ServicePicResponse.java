/*
 * Gson maps the answer's "data" object onto the nested Data, whose only field is the picture url.
 * The data field has no initializer, so getData returns null when the answer carries no "data"
 * key.
 */
package com.belvoria.lib.data;

import com.belvoria.sdk.net.Response;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picture a tool made from the filled-in fields.
 */
public class ServicePicResponse extends Response {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
