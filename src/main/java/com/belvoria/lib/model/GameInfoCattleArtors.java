/*
 * Holds one socket message of the dice game as Gson reads it, with shId naming the step and the
 * other fields carrying what that step sends. A key the message lacks keeps its Java default: zero
 * for numbers and null for arrays, the map and the lists, so readers must check before use.
 * Players arrive as GameInfoCattleArtorsTwo in the "actors" list, and rows of strings arrive in
 * "list". The getters return the stored arrays and lists themselves, so changing what they return
 * changes the message.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Socket message of the dice (cattle) game; shId names the step, the other fields are the state
 * that step carries.
 */
public class GameInfoCattleArtors implements Serializable {

    @SerializedName("shId")
    private int shId;
    @SerializedName("uid")
    private long uid;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("status")
    private int status;
    @SerializedName("coin")
    private long coin;
    @SerializedName("limit")
    private int limit;
    @SerializedName("kicks")
    private long[] kicks;
    @SerializedName("inning")
    private int inning;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("dot")
    private int dot;
    @SerializedName("lastUid")
    private long lastUid;
    @SerializedName("oneCalled")
    private int oneCalled;
    @SerializedName("dices")
    private int[] dices;
    /**
     * Keyed by user id, with each value an int array; Gson turns the JSON object's string keys
     * into Long.
     */
    @SerializedName("allDices")
    private Map<Long, int[]> allDices;
    @SerializedName("loser")
    private long loser;
    @SerializedName("winner")
    private long winner;
    @SerializedName("punish")
    private String[] punish;
    @SerializedName("uids")
    private long[] uids;
    @SerializedName("rePubCoin")
    private int rePubCoin;
    @SerializedName("totalCoinPool")
    private long totalCoinPool;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("msg")
    private String msg;
    /**
     * Read from the "list" key even though the field is named mListEnd; each entry is one array of
     * strings.
     */
    @SerializedName("list")
    private ArrayList<String[]> mListEnd;
    /**
     * Read from "actors"; each element also carries the fields of GameInfoArtors.
     */
    @SerializedName("actors")
    private ArrayList<GameInfoCattleArtorsTwo> mActors;

    public int getShId() {
        return shId;
    }

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public long getCoin() {
        return coin;
    }

    public int getLimit() {
        return limit;
    }

    public long[] getKicks() {
        return kicks;
    }

    public int getInning() {
        return inning;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getDot() {
        return dot;
    }

    public long getLastUid() {
        return lastUid;
    }

    public int getOneCalled() {
        return oneCalled;
    }

    public int[] getDices() {
        return dices;
    }

    public Map<Long, int[]> getAllDices() {
        return allDices;
    }

    public long getLoser() {
        return loser;
    }

    public long getWinner() {
        return winner;
    }

    public String[] getPunish() {
        return punish;
    }

    public long[] getUids() {
        return uids;
    }

    public int getRePubCoin() {
        return rePubCoin;
    }

    public long getTotalCoinPool() {
        return totalCoinPool;
    }

    public String getFmt() {
        return fmt;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<String[]> getmListEnd() {
        return mListEnd;
    }

    public ArrayList<GameInfoCattleArtorsTwo> getmActors() {
        return mActors;
    }

    @Override
    public String toString() {
        // Prints eight scalar fields and leaves out coin, limit, the arrays, the map, the lists
        // and the strings.
        return "GameInfoCattleArtors{shId=" + shId + ", uid=" + uid + ", roomId=" + roomId
                + ", status=" + status + ", inning=" + inning + ", quantity=" + quantity
                + ", dot=" + dot + ", lastUid=" + lastUid + '}';
    }
}
