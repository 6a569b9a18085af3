/*
 * Gson model whose list entries are Data rows with the same four String fields and keys as
 * RedPackGetResult.Data.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPackSendResult extends BaseListResult<RedPackSendResult.Data> {
    public static class Data implements Serializable {
        @SerializedName("name")
        private String mName;
        /**
         * Amount and count are Strings here too; callers parse them before summing or comparing.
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
