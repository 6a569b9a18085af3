/*
 * Reads from the answer's "data" object, through Gson, the user with the most flowers: id,
 * nickname, avatar, sex, flower count and signature. getData() is null when "data" is missing, and
 * absent numbers inside it read as zero.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * The user who got the most flowers (the "huakui").
 */
public class HuakuiBean extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("sex")
        private int sex;
        /**
         * An int; a count outside int range makes Gson fail to parse the answer.
         */
        @SerializedName("flowerCount")
        private int flowerCount;
        @SerializedName("signature")
        private String signature;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public int getFlowerCount() {
            return flowerCount;
        }

        public String getSignature() {
            return signature;
        }
    }
}
