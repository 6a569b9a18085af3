/*
 * Holds one page of replies read from JSON by Gson: the page size, the overall total and the reply
 * items, each field tied to its JSON key by SerializedName. ReplyItem carries one reply's id,
 * text, author id, nickname and reNickname. It has only getters, so its values come from parsing
 * alone.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class ReplyDetailBean extends BaseResult {

    @SerializedName("size")
    private int size;
    @SerializedName("total")
    private int total;
    /**
     * Gson leaves this null when the JSON has no "data" key, so callers check before iterating.
     */
    @SerializedName("data")
    private List<ReplyItem> data;


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ReplyItem> getData() {
        return data;
    }

    public void setData(List<ReplyItem> data) {
        this.data = data;
    }

    public static class ReplyItem {
        @SerializedName("_id")
        private int id;
        @SerializedName("content")
        private String content;
        @SerializedName("userId")
        private int userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("reNickname")
        private String reNickname;

        public String getReNickname() {
            return reNickname;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }
    }

}
