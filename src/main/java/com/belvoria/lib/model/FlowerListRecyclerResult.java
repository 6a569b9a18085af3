/*
 * Models one page of a list response whose elements are Data records, with Gson filling each
 * record's fields from the JSON keys named in their annotations. Data exposes only getters, so
 * once parsed a record can't be changed through its public methods.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Binds BaseListResult's type parameter to Data, so anything the superclass declares in terms of
 * that parameter is read as Data records.
 */
public class FlowerListRecyclerResult extends BaseListResult<FlowerListRecyclerResult.Data> {

    public static class Data implements Serializable {
        /**
         * Every numeric field here is long, so a JSON value too large for an int still parses. An
         * absent numeric key leaves 0, and an absent string key leaves null.
         */
        @SerializedName("vip")
        private long vip;
        @SerializedName("point")
        private long point;
        @SerializedName("sex")
        private long sex;
        @SerializedName("cover")
        private String cover;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Unlike the profile models elsewhere in this package, uid, sex, point and vip are all
         * long here, so callers comparing them with int fields from other models must widen or
         * cast.
         */
        @SerializedName("uid")
        private long uid;
        @SerializedName("local")
        private long local;
        @SerializedName("localId")
        private long localId;
        @SerializedName("bgId")
        private long bgId;
        @SerializedName("count")
        private long count;
        @SerializedName("amount")
        private long amount;

        public long getVip() {
            return vip;
        }

        public long getPoint() {
            return point;
        }

        public long getSex() {
            return sex;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUid() {
            return uid;
        }

        public long getLocal() {
            return local;
        }

        public long getLocalId() {
            return localId;
        }

        public long getBgId() {
            return bgId;
        }

        public long getCount() {
            return count;
        }

        public long getAmount() {
            return amount;
        }

        /**
         * Prints every field in declaration order with the strings quoted, so a null string shows
         * as the text null inside quotes.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "vip=" + vip +
                    ", point=" + point +
                    ", sex=" + sex +
                    ", cover='" + cover + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", uid=" + uid +
                    ", local=" + local +
                    ", localId=" + localId +
                    ", bgId=" + bgId +
                    ", count=" + count +
                    ", amount=" + amount +
                    '}';
        }
    }

}
