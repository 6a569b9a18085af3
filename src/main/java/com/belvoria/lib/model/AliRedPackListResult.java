/*
 * Binds the generic BaseListResult to Data, whose fields Gson fills from the JSON keys. Every
 * field is kept as a String, including amount, count and date, so any number or time formatting is
 * left to the caller.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 阿里红包记录
 */
public class AliRedPackListResult extends BaseListResult<AliRedPackListResult.Data> {
    public static class Data implements Serializable {
        @SerializedName("name")
        private String Name;    //赛事名称
        @SerializedName("amount")
        private String Amount;    //红包金额
        /**
         * The JSON key is ft; the field name From only shows up in the getter.
         */
        @SerializedName("ft")
        private String From;    //发送人
        @SerializedName("count")
        private String Count;    //红包总数
        @SerializedName("date")
        private String Date;    //参与时间
        @SerializedName("type")
        private String Type;
        @SerializedName("pic")
        private String Pic;    //红包图标
        /**
         * The key includes a trailing space; a JSON key written "status" with or without that
         * space fills Status.
         */
        @SerializedName(value = "status ", alternate = {"status"})
        private String Status;    //是否中奖
        @SerializedName("typePic")
        private String TypePic;    //赛事类型图标

        /**
         * The getters return the raw strings; a key absent from the JSON yields null.
         */
        public String getTypePic() {
            return TypePic;
        }

        public String getName() {
            return Name;
        }

        public String getAmount() {
            return Amount;
        }

        public String getFrom() {
            return From;
        }

        public String getCount() {
            return Count;
        }

        public String getDate() {
            return Date;
        }

        public String getType() {
            return Type;
        }

        public String getPic() {
            return Pic;
        }

        public String getStatus() {
            return Status;
        }
    }
}
