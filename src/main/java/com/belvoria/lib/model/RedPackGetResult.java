/*
 * Gson model whose list entries are Data rows with name, amount, date and count, all read and kept
 * as Strings.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPackGetResult extends BaseListResult<RedPackGetResult.Data> {
    public static class Data implements Serializable {
        @SerializedName("name")
        private String mName;
        /**
         * Amount and count stay Strings, so callers parse them before doing any arithmetic.
         */
        @SerializedName("amount")
        private String mAmount;
        @SerializedName("date")
        private String mDate;
        @SerializedName("count")
        private String mCount;

        public String getName() {
            return mName;
        }

        public String getAmount() {
            return mAmount;
        }

        public String getDate() {
            return mDate;
        }

        public String getCount() {
            return mCount;
        }
    }
}
