package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Interest groups a user can pick from; list is the group's interests as one string.
 */
public class UserSpaceInterest extends BaseResult {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("list")
        private String list;

        public String getList() {
            return list;
        }
    }
}
