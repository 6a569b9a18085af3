package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Alipay order answer; data is the signed order string handed to the Alipay client.
 */
public class AliPay implements Serializable {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
