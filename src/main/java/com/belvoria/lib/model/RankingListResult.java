/*
 * Gson model whose list entries are ranking rows held in Data, each with an id, nickname, avatar
 * and point.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankingListResult extends BaseListResult<RankingListResult.Data> {
    public static class Data implements Serializable {
        /**
         * The key "_id" is stored as a long and exposed through getUserId, not getId.
         */
        @SerializedName("_id")
        private long mId;
        @SerializedName("nickname")
        private String mNickName;
        @SerializedName("avatar")
        private String mAvatar;
        @SerializedName("point")
        private int point;

        public long getUserId() {
            return mId;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public int getPoint() {
            return point;
        }
    }
}
