/*
 * Wraps a paged list of AddPhoneFriendsResult objects, each with its own envelope and Data, next
 * to code, msg, size and totalPage. Gson fills it, and only getters exist.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BackMsg implements Serializable {

    @SerializedName("code")
    private int code;
    @SerializedName("size")
    private int size;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("data")
    private List<AddPhoneFriendsResult> data;
    @SerializedName("msg")
    private String msg;

    public List<AddPhoneFriendsResult> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getSize() {
        return size;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
