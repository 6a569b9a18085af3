/*
 * Models a paged reply of records: size, total and a data list of CaiCaiRecord on top of the
 * BaseResult envelope, filled by Gson. The outer class has setters for its three fields.
 * CaiCaiRecord has getters for only some fields, so the rest (amount, createTime, drawStatus and
 * others) show only through its toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class CaiCaiAll extends BaseResult {
    @SerializedName("size")
    private int size;
    @SerializedName("total")
    private int total;
    /**
     * The JSON key is data, but the field and accessors use dataX; it is null when the key is
     * missing.
     */
    @SerializedName("data")
    private List<CaiCaiRecord> dataX;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CaiCaiRecord> getDataX() {
        return dataX;
    }

    public void setDataX(List<CaiCaiRecord> dataX) {
        this.dataX = dataX;
    }

    @Override
    public String toString() {
        return "CaiCaiAll{" +
                "size=" + size +
                ", total=" + total +
                ", dataX=" + dataX +
                '}';
    }

    /**
     * Static nested and not Serializable, so a CaiCaiRecord can't be written with Java
     * serialization, alone or inside another serialized object.
     */
    public static class CaiCaiRecord {
        @SerializedName("_id")
        private long recordId;
        /**
         * Read from the key _class and used only by toString; no getter returns it.
         */
        @SerializedName("_class")
        private String className;
        @SerializedName("uid")
        private long userId;
        @SerializedName("endDrawTime")
        private long endDrawTime;
        @SerializedName("title")
        private String title;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("drawTime")
        private long drawTime;
        @SerializedName("amount")
        private int amount;
        @SerializedName("status")
        private int status;
        @SerializedName("reportCnt")
        private int reportCnt;
        @SerializedName("needAdmin")
        private boolean needAdmin;
        @SerializedName("drawStatus")
        private int drawStatus;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("adminId")
        private long adminId;
        @SerializedName("drawId")
        private String drawId;
        /**
         * items holds Object elements and report uses a wildcard, so Gson fills both with plain
         * JSON values (Maps, Lists, Strings, Doubles, Booleans) rather than typed objects.
         */
        @SerializedName("items")
        private List<Object> items;
        @SerializedName("report")
        private List<?> report;
        @SerializedName("guessAvatar")
        private String guessAvatar;
        @SerializedName("guessNickname")
        private String guessNickname;
        @SerializedName("guessPoint")
        private int guessPoint;
        @SerializedName("guessSex")
        private int guessSex;
        /**
         * guessPoint, guessSex and guessVip have no getters; of the guess fields, only guessAvatar
         * and guessNickname are exposed.
         */
        @SerializedName("guessVip")
        private int guessVip;

        public String getGuessAvatar() {
            return guessAvatar;
        }

        public String getGuessNickname() {
            return guessNickname;
        }

        public long getRecordId() {
            return recordId;
        }

        public long getUserId() {
            return userId;
        }

        public long getEndDrawTime() {
            return endDrawTime;
        }

        public String getTitle() {
            return title;
        }

        public long getDrawTime() {
            return drawTime;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Labels the output DataBean and names values by their JSON keys, so recordId prints as
         * _id, userId as uid and className as _class. This makes a log line easy to match to the
         * raw JSON.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "_id=" + recordId +
                    ", _class='" + className + '\'' +
                    ", uid=" + userId +
                    ", endDrawTime=" + endDrawTime +
                    ", title='" + title + '\'' +
                    ", createTime=" + createTime +
                    ", drawTime=" + drawTime +
                    ", amount=" + amount +
                    ", status=" + status +
                    ", reportCnt=" + reportCnt +
                    ", needAdmin=" + needAdmin +
                    ", drawStatus=" + drawStatus +
                    ", updateTime=" + updateTime +
                    ", adminId=" + adminId +
                    ", drawId='" + drawId + '\'' +
                    ", items=" + items +
                    ", report=" + report +
                    ", guessAvatar='" + guessAvatar + '\'' +
                    ", guessNickname='" + guessNickname + '\'' +
                    ", guessPoint=" + guessPoint +
                    ", guessSex=" + guessSex +
                    ", guessVip=" + guessVip +
                    '}';
        }
    }
}
