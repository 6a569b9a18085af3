/*
 * Gson model whose list entries are Data rows with name, amount, date, count, type, status and a
 * picture path. Count is an int here, unlike the String counts in the other red-pack models, and
 * getPic turns a relative path into a full one.
 */
package com.belvoria.lib.model;

import com.belvoria.lib.config.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedpackListResult extends BaseListResult<RedpackListResult.Data> {
    public static class Data implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("amount")
        private String amount;
        @SerializedName("date")
        private String date;
        @SerializedName("count")
        private int count;
        @SerializedName("type")
        private String type;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public int getCount() {
            return count;
        }
        /**
         * If pic already starts with "http" it is returned as is; otherwise
         * AppConfig.getImageHost() is prefixed, so "a.png" becomes host + "a.png". startsWith is
         * called on pic directly, so pic must be set before this is called.
         */
        public String getPic() {
            return pic.startsWith("http")?pic:AppConfig.getImageHost() +pic;
        }

        @SerializedName("pic")
        private String pic;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        @SerializedName("status")
        private String status;
    }
}
