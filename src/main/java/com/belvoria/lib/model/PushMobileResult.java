/*
 * Gson model whose payload element type is the nested Data class, passed to BaseListResult as its
 * type argument. Each Data entry carries a name, phone, long rid and two int flags read from the
 * keys of the same names. All five Data fields have both getters and setters, so entries can be
 * edited after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMobileResult extends BaseListResult<PushMobileResult.Data> {

    public static class Data implements Serializable {

        @SerializedName("rName")
        private String rName;
        @SerializedName("rPhone")
        private String rPhone;
        @SerializedName("rid")
        private long rid;
        @SerializedName("r")
        private int r;
        /**
         * Read as an int, not a boolean, so callers compare it against numeric values.
         */
        @SerializedName("isIgnore")
        private int isIgnore;

        public String getrName() {
            return rName;
        }

        public String getrPhone() {
            return rPhone;
        }

        public long getRid() {
            return rid;
        }

        public int getR() {
            return r;
        }

        public int getIsIgnore() {
            return isIgnore;
        }

        public void setrName(String rName) {
            this.rName = rName;
        }

        public void setrPhone(String rPhone) {
            this.rPhone = rPhone;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }

        public void setR(int r) {
            this.r = r;
        }

        public void setIsIgnore(int isIgnore) {
            this.isIgnore = isIgnore;
        }

        /**
         * Quotes the two String fields and prints the numeric ones bare, so a null name prints as
         * 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "rName='" + rName + '\'' +
                    ", rPhone='" + rPhone + '\'' +
                    ", rid=" + rid +
                    ", r=" + r +
                    ", isIgnore=" + isIgnore +
                    '}';
        }
    }
}
