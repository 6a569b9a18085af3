/*
 * Gson maps "data" onto Data, which carries a version number and the package url. data has no
 * initializer and is null when the key is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * Latest resource package of a game: its version and download url.
 */
public class DownLoadResouce extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * version is parsed as a double, so 1.10 and 1.1 in the JSON both read as 1.1.
         */
        @SerializedName("version")
        private double version;
        @SerializedName("url")
        private String url;

        public double getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // Version 2 prints as "version=2.0", because a double is printed.
            return "Data{version=" + version + ", url='" + url + "'}";
        }
    }
}
