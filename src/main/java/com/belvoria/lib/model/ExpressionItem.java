/*
 * Holds one image: its only field is the url read from the "url" key, and it has a getter but no
 * setter.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One expression image.
 */
public class ExpressionItem implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
