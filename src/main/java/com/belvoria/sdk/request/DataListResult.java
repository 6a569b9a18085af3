/*
 * Reads a server reply whose "data" field is a JSON array into a list. The list starts out empty,
 * so it is non-null when the field is absent.
 */
package com.belvoria.sdk.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataListResult<D> extends BaseResult {

    @SerializedName("data")
    private ArrayList<D> mDataList = new ArrayList<>();

    public ArrayList<D> getDataList() {
        return mDataList;
    }

    /**
     * True for both a null list and an empty one.
     */
    public boolean isDataListEmpty(){
        return mDataList == null || mDataList.size() == 0;
    }

}
