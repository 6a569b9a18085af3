/*
 * Gson reads "data" into Data, a holder for the title, text, status and url of the newest version.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * Latest app version; status 2 offers an update, 3 forces it.
 */
public class VersionResult extends BaseResult {

    /**
     * Null when "data" is absent, so check getData() before reading the status.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("title")
        private String title;
        /**
         * The key is spelled "discription", and the field and getter keep that spelling; the
         * annotation must match the server key.
         */
        @SerializedName("discription")
        private String discription;
        @SerializedName("status")
        private int status;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDiscription() {
            return discription;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
