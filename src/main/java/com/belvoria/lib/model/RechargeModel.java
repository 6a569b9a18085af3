/*
 * Reads the recharge products through Gson, with "data" a JSON array kept in list order. Each item
 * pairs a price string with int amounts of coins, flowers and experience, plus a bonus string.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Recharge products in display order.
 */
public class RechargeModel extends BaseResult {

    @SerializedName("data")
    private List<RechargeItem> data;

    public List<RechargeItem> getData() {
        return data;
    }

    /**
     * One product: its price, the coins it gives and the flower and experience bonus.
     */
    public static class RechargeItem implements Serializable {
        /**
         * A string, so the price is shown as sent; parse it before doing any arithmetic.
         */
        @SerializedName("money")
        private String money;
        @SerializedName("coin")
        private int coin;
        @SerializedName("flower")
        private int flower;
        @SerializedName("experience")
        private int experience;
        /**
         * Also a string, unlike the int amounts above it.
         */
        @SerializedName("bonus")
        private String bonus;

        public String getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }

        public int getFlower() {
            return flower;
        }

        public int getExperience() {
            return experience;
        }

        public String getBonus() {
            return bonus;
        }
    }
}
