/*
 * Reads a web game page, its title and url, from the answer's "data" object through Gson.
 * getData() is null when that key is missing, and each string is null when its own key is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * A web game page: its title and url.
 */
public class GameWebResult extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
