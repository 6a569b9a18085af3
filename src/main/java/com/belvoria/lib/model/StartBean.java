/*
 * Gson reads "data" into a Data holder whose only field is the picture url.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * The splash picture shown at start.
 */
public class StartBean extends BaseResult {

    /**
     * No initializer, so getData() is null when "data" is absent and must be checked before
     * getImageUrl().
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
