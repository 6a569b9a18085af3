/*
 * Holds one betting-round message decoded by Gson. Gson fills each field from the JSON key named
 * in its SerializedName annotation, and keys that are absent leave the field at its Java default.
 * Callers read a subset of fields through getters. Per-player and per-choice entries come back as
 * lists of the two nested classes, and toString renders nearly the whole record for logging.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class BetRecord {
    @SerializedName("timeType")
    private long timeType;
    @SerializedName("nextTime")
    private long nextTime;
    @SerializedName("lastSeTime")
    private long lastSeTime;
    @SerializedName("lastJuTime")
    private long lastJuTime;
    @SerializedName("betNo")
    private String betNo;
    @SerializedName("pool")
    private long pool;
    /**
     * Null when the key is absent. Gson boxes each JSON number to Integer, and a value outside int
     * range fails the whole parse.
     */
    @SerializedName("grandTotal")
    private List<Integer> grandTotal;
    /**
     * Public and preset to eight zeros. Gson keeps this array when the key is missing, but
     * replaces it with an array of the JSON's length when the key is present, so code that indexes
     * it must not assume eight entries.
     */
    @SerializedName("rateArr")
    public double[] rateArr = new double[8];
    @SerializedName("limitCoin")
    private int limitCoin;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("rate")
    private String rate;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("limit")
    private long limit;
    @SerializedName("uid")
    private long uid;
    @SerializedName("bg")
    private int bg;
    @SerializedName("msg")
    private String msg;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("lucky")
    private int lucky;
    @SerializedName("choice")
    private int choice;
    @SerializedName("stakeCoin")
    private int stakeCoin;
    @SerializedName("income")
    private int income;
    @SerializedName("lottery")
    private long lottery;
    @SerializedName("lotteryId")
    private long lotteryId;
    @SerializedName("allCoin")
    private int allCoin;
    /**
     * The element type is Object, so under Gson's default settings JSON objects arrive as maps and
     * numbers as Double rather than as typed beans.
     */
    @SerializedName("actions")
    private List<Object> actions;
    @SerializedName("code")
    private int code;
    @SerializedName("actors")
    private Object actors;
    @SerializedName("status")
    private int status;
    @SerializedName("word")
    private Object word;
    @SerializedName("type")
    private int type;
    @SerializedName("pub")
    private boolean pub;
    @SerializedName("hasOwner")
    private boolean hasOwner;
    @SerializedName("actId")
    private int actId;
    /**
     * Each element holds a choice and a coin amount. The list is null when the message omits the
     * key.
     */
    @SerializedName("stakes")
    private List<StakeChoice> stakes;


    @SerializedName("slist")
    private List<StakePlayer> slist;

    public long getLastJuTime() {
        return lastJuTime;
    }

    public long getLastSeTime() {
        return lastSeTime;
    }

    public long getNextTime() {
        return nextTime;
    }

    public long getPool() {
        return pool;
    }

    public List<Integer> getGrandTotal() {
        return grandTotal;
    }

    public int getLimitCoin() {
        return limitCoin;
    }

    public int getLucky() {
        return lucky;
    }

    /**
     * Returns the deserialized list itself, not a copy, so changes made by one caller are seen by
     * every other reader of this record.
     */
    public List<StakeChoice> getStakes() {
        return stakes;
    }

    public List<StakePlayer> getSlist() {
        return slist;
    }

    /**
     * Maps the prefixed keys auid, aname, asex and arate onto plain field names, while avatar is
     * read from an unprefixed key.
     */
    public static class StakePlayer {
        @SerializedName("auid")
        private long uid;
        @SerializedName("aname")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("asex")
        private int sex;
        @SerializedName("arate")
        private double rate;

        public int getSex() {
            return sex;
        }

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getRate() {
            return rate;
        }
    }

    /**
     * Built from the elements of the stakes array; each field stays 0 when its key is missing.
     */
    public static class StakeChoice {
        @SerializedName("choice")
        private int choice;
        @SerializedName("coin")
        private int coin;

        public int getChoice() {
            return choice;
        }

        public int getCoin() {
            return coin;
        }
    }


    /**
     * Lists every field except lastSeTime and lastJuTime under the label CelebrityBean. stakes and
     * slist print as default Object identities because the nested classes define no toString.
     */
    @Override
    public String toString() {
        return "CelebrityBean{" +
                "timeType=" + timeType +
                ", nextTime=" + nextTime +
                ", betNo='" + betNo + '\'' +
                ", pool=" + pool +
                ", grandTotal=" + grandTotal +
                ", rateArr=" + Arrays.toString(rateArr) +
                ", limitCoin=" + limitCoin +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", rate='" + rate + '\'' +
                ", shId=" + shId +
                ", roomId=" + roomId +
                ", limit=" + limit +
                ", uid=" + uid +
                ", bg=" + bg +
                ", msg='" + msg + '\'' +
                ", fmt='" + fmt + '\'' +
                ", lucky=" + lucky +
                ", choice=" + choice +
                ", stakeCoin=" + stakeCoin +
                ", income=" + income +
                ", lottery=" + lottery +
                ", lotteryId=" + lotteryId +
                ", allCoin=" + allCoin +
                ", actions=" + actions +
                ", code=" + code +
                ", actors=" + actors +
                ", status=" + status +
                ", word=" + word +
                ", type=" + type +
                ", pub=" + pub +
                ", hasOwner=" + hasOwner +
                ", actId=" + actId +
                ", stakes=" + stakes +
                ", slist=" + slist +
                '}';
    }
}
