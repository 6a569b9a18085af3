/*
 * Wraps the tools list Gson reads from "data" and gives the inherited Response code and message
 * under error names.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Tools of one class or tag.
 */
public class ServiceListResult extends Response {

    @SerializedName("data")
    private List<ServiceItem> items = new ArrayList<>();

    public List<ServiceItem> getItems() {
        return items;
    }

    /**
     * Returns getCode() unchanged, so both names always agree.
     */
    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
