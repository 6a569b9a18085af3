/*
 * Gson reads the "data" array into TopHuakuiItem entries, each with the winner's id, name, avatar,
 * a type number and a date.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Past flower kings and queens, one entry per day.
 */
public class TopHuakui extends BaseResult {

    /**
     * Starts empty and stays so when "data" is absent.
     */
    @SerializedName("data")
    private List<TopHuakuiItem> data = new ArrayList<>();

    public List<TopHuakuiItem> getData() {
        return data;
    }

    public static class TopHuakuiItem implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        /**
         * type is a plain int; which values occur is set by the server, not checked here.
         */
        @SerializedName("type")
        private int type;
        /**
         * date is a long taken as sent, with no conversion here.
         */
        @SerializedName("date")
        private long date;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        public long getDate() {
            return date;
        }
    }
}
