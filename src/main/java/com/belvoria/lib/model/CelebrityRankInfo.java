/*
 * Gson maps "data" onto RankData, which carries the user's own figures next to a list of RankUser
 * entries. The rank and winCoin fields are primitives, so they default to 0 when their keys are
 * missing, while list stays null. All fields are read-only after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Win ranking of a day: the user's own rank and win, and the ranked list.
 */
public class CelebrityRankInfo extends BaseResult {

    @SerializedName("data")
    private RankData data;

    public RankData getData() {
        return data;
    }

    public static class RankData implements Serializable {
        @SerializedName("rank")
        private int rank;
        @SerializedName("winCoin")
        private long winCoin;
        @SerializedName("list")
        private List<RankUser> list;

        public int getRank() {
            return rank;
        }

        /**
         * getRanking returns the same rank field as getRank, so both names always give the same
         * value.
         */
        public int getRanking() {
            return rank;
        }

        public long getWinCoin() {
            return winCoin;
        }

        public List<RankUser> getList() {
            return list;
        }
    }

    /**
     * One ranked user. coin is a long like winCoin, and a missing key leaves a field at 0 or null.
     */
    public static class RankUser implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("icon")
        private String icon;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("coin")
        private long coin;

        public long getUserId() {
            return userId;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCoin() {
            return coin;
        }
    }
}
