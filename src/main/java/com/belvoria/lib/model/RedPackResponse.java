package com.belvoria.lib.model;

import com.belvoria.sdk.net.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a QQ red-packet tool request: the rows the server made from amount, count and year.
 */
public class RedPackResponse extends Response {

    @SerializedName("data")
    private List<RedpackListResult.Data> data = new ArrayList<>();

    public List<RedpackListResult.Data> getDataList() {
        return data;
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
