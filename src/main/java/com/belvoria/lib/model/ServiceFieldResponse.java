package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The input fields of a service (picture maker) form.
 */
public class ServiceFieldResponse extends Response {

    @SerializedName("data")
    private List<ServiceFormItem> items = new ArrayList<>();

    public List<ServiceFormItem> getItems() {
        return items;
    }
}
