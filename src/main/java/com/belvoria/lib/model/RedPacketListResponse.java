package com.belvoria.lib.model;

import com.belvoria.sdk.net.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a red-packet tool request: the rows the server made from amount, count and year.
 */
public class RedPacketListResponse extends Response {

    @SerializedName("data")
    private List<RedPackSendResult.Data> data = new ArrayList<>();

    public List<RedPackSendResult.Data> getDataList() {
        return data;
    }
}
