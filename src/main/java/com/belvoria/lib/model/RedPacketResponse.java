package com.belvoria.lib.model;

import com.belvoria.sdk.net.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a red-packet tool request: the rows the server made from amount, count and year.
 */
public class RedPacketResponse extends Response {

    @SerializedName("data")
    private List<RedPackGetResult.Data> data = new ArrayList<>();

    public List<RedPackGetResult.Data> getDataList() {
        return data;
    }
}
