/*
 * Gson reads "data" into one Data holder; several getters there return the same field under
 * different names, so those getters always agree.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * A user's game record: rounds played, win rate and the best poker hand.
 */
public class WinRateBeanVo extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("roundCount")
        private int roundCount;
        /**
         * winRate is a String, kept as the server formats it; nothing here computes it.
         */
        @SerializedName("winRate")
        private String winRate;
        @SerializedName("maxPokerName")
        private String maxPokerName;
        /**
         * Holds integer codes in the order sent; getBestHandCards returns the same list object.
         */
        @SerializedName("maxPokerCode")
        private List<Integer> maxPokerCode;
        /**
         * bestHandTime is a raw long, 0 when the key is absent.
         */
        @SerializedName("bestHandTime")
        private long bestHandTime;

        public int getRoundCount() {
            return roundCount;
        }

        /**
         * getGameCount and getTotalGames both return roundCount, same as getRoundCount.
         */
        public int getGameCount() {
            return roundCount;
        }

        public int getTotalGames() {
            return roundCount;
        }

        public String getWinRate() {
            return winRate;
        }

        public String getMaxPokerName() {
            return maxPokerName;
        }

        public String getBestHandName() {
            return maxPokerName;
        }

        public List<Integer> getMaxPokerCode() {
            return maxPokerCode;
        }

        public List<Integer> getBestHandCards() {
            return maxPokerCode;
        }

        public long getBestHandTime() {
            return bestHandTime;
        }
    }
}
