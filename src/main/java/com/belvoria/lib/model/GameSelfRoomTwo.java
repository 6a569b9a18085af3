/*
 * Wraps a response whose "data" key holds a single room record, which Gson decodes into the nested
 * GameInRoomData. The outer class adds only that field and a read-only getter on top of
 * BaseResult. The nested class has getters but no setters, so its values come only from decoding.
 * A missing "data" key makes getGameInRoomData return null, and missing inner keys leave 0 or
 * false.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 房间实体
 */
public class GameSelfRoomTwo extends BaseResult {
    public GameInRoomData getGameInRoomData() {
        return gameInRoomData;
    }

    /**
     * The only field this subclass adds. Gson matches other keys against BaseResult's fields and
     * skips any that match nothing.
     */
    @SerializedName(value = "data")
    private GameInRoomData gameInRoomData;

    /**
     * Static, so it keeps no reference to the enclosing result and can be built and serialized on
     * its own.
     */
    public static class GameInRoomData implements Serializable {
        @SerializedName(value = "activityDate")
        private long activityDate;
        @SerializedName(value = "price")
        private int price;
        @SerializedName(value = "status")
        private int status;
        @SerializedName(value = "expiry")
        private int expiry;
        @SerializedName(value = "uid")
        private long uid;
        /**
         * The "_id" key maps to a field named id, so its getter is getId rather than get_id.
         */
        @SerializedName(value = "_id")
        private long id;
        /**
         * The three date-like values are longs, so JSON numbers beyond int range still fit.
         */
        @SerializedName(value = "updateTime")
        private long updateTime;
        @SerializedName(value = "useStatus")
        private int useStatus;
        @SerializedName(value = "sellStatus")
        private int sellStatus;
        @SerializedName(value = "sys")
        private boolean sys;
        @SerializedName(value = "createDate")
        private long createDate;
        @SerializedName(value = "type")
        private int type;
        @SerializedName(value = "pub")
        private boolean pub;
        @SerializedName(value = "listprice")
        private int listprice;
        @SerializedName(value = "count")
        private int count;



        public long getActivityDate() {
            return activityDate;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }


        public int getExpiry() {
            return expiry;
        }

        public long getUid() {
            return uid;
        }

        public long getId() {
            return id;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public int getSellStatus() {
            return sellStatus;
        }

        public boolean isSys() {
            return sys;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getType() {
            return type;
        }

        public boolean isPub() {
            return pub;
        }

        public int getListprice() {
            return listprice;
        }

        public int getCount() {
            return count;
        }
    }

    @Override
    public String toString() {
        // The nested record prints through Object's default toString, a class name and hash code,
        // because GameInRoomData does not override it.
        return "GameFragmentGoRoom{" +
                "gameInRoomData=" + gameInRoomData +
                '}';
    }
}
