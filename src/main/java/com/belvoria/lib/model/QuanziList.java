/*
 * Reads the circle page banners through Gson. "data" is a JSON array turned into a list of
 * GameBanners, and it is null when the key is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

/**
 * Banners of the circle (quanzi) page.
 */
public class QuanziList extends BaseResult {

    @SerializedName("data")
    private List<GameBanners> data;

    public List<GameBanners> getData() {
        return data;
    }
}
