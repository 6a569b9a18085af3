/*
 * Adds the width and height read from the "width" and "height" keys to BaseResult. Both stay 0
 * when their key is missing, and neither has a setter.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class ImageInfoResult extends BaseResult {
    @SerializedName(value = "width")
    private int width;
    @SerializedName(value = "height")
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
