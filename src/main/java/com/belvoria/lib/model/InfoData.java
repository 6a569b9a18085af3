/*
 * Extends BaseResult with a long from the "data" key and an int from "size", each 0 when absent.
 * toString prints only these two fields, none of BaseResult's.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class InfoData extends BaseResult {
    @SerializedName( value = "data")
    private long data;
    @SerializedName( value = "size")
    private int size;

    public long getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "InfoData{" +
                "data=" + data +
                ", size=" + size +
                '}';
    }
}
