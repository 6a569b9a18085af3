package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: data holds the items, page and size the paging of this page.
 */
public class BaseListResult<T> extends Response {

    @SerializedName("data")
    private List<T> mDataList = new ArrayList<>();
    @SerializedName("page")
    private int page;
    @SerializedName("size")
    private int size;

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
