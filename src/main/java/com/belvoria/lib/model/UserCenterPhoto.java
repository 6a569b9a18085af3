/*
 * Gson reads the "data" array of url strings into a plain list.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

/**
 * Photo urls of a user's album.
 */
public class UserCenterPhoto extends BaseResult {

    /**
     * No initializer, so getData() is null when "data" is absent.
     */
    @SerializedName("data")
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
