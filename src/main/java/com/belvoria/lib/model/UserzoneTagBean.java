/*
 * Gson reads the "data" array into Tag entries; each Tag only carries its four values as sent.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tags (titles) a user holds, each with a picture, a validity and a description.
 */
public class UserzoneTagBean extends BaseResult {

    /**
     * Starts empty and stays empty when "data" is absent.
     */
    @SerializedName("data")
    private List<Tag> data = new ArrayList<>();

    public List<Tag> getData() {
        return data;
    }

    public static class Tag implements Serializable {
        /**
         * type is a String here, so callers compare it as text.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * validDays is an int, 0 when the key is absent.
         */
        @SerializedName("validDays")
        private int validDays;
        @SerializedName("description")
        private String description;

        public String getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getValidDays() {
            return validDays;
        }

        public String getDescription() {
            return description;
        }
    }
}
