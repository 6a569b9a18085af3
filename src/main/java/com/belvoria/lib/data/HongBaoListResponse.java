package com.belvoria.lib.data;

import com.belvoria.sdk.net.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Alipay red-packet records, sent or received.
 */
public class HongBaoListResponse extends Response {

    @SerializedName("data")
    private List<HongBaoRecord> list = new ArrayList<HongBaoRecord>();

    public List<HongBaoRecord> getList() {
        return list;
    }
}
