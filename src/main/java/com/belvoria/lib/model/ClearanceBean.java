/*
 * Gson-mapped, Serializable record holding a three-level integer grid, winner and loser ids as
 * longs with their coin and point amounts, several room and setting integers, maps of scores and
 * temp lists keyed by Long, and a list of ClearanceActor entries. It does not extend BaseResult,
 * so it carries no shared result fields. Every member is a plain getter or setter with no checks.
 * A missing JSON key leaves null or 0.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ClearanceBean implements Serializable {

    /**
     * Three levels of JSON arrays are read as an outer list, an inner list, then an integer list.
     * For [[[1,2],[3]]], getMap().get(0).get(1) returns [3]. Every leaf must be an integral
     * number.
     */
    @SerializedName("map")
    private List<List<List<Integer>>> map;
    /**
     * Held as a long, the same width as ClearanceActor.uid.
     */
    @SerializedName("winner")
    private long winner;
    @SerializedName("loser")
    private long loser;
    @SerializedName("winCoin")
    private int winCoin;
    @SerializedName("winPoint")
    private int winPoint;
    @SerializedName("lostPoint")
    private int lostPoint;
    @SerializedName("lostCoin")
    private int lostCoin;
    @SerializedName("model")
    private int model;
    @SerializedName("endType")
    private int endType;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("mineCnt")
    private int mineCnt;
    @SerializedName("limit")
    private int limit;
    /**
     * JSON object keys are always strings, and Gson converts each key to a Long. {"42":7} yields
     * key 42L with value 7, while a key that is not a whole number makes the parse fail.
     */
    @SerializedName("scores")
    private Map<Long, Integer> scores;
    @SerializedName("actors")
    private List<ClearanceActor> actors;
    /**
     * Keys are converted like scores, and each value is a JSON array of integers, so {"42":[1,2]}
     * maps 42L to [1, 2].
     */
    @SerializedName("temp")
    private Map<Long, List<Integer>> temp;

    public Map<Long, List<Integer>> getTemp() {
        return temp;
    }

    public void setTemp(Map<Long, List<Integer>> temp) {
        this.temp = temp;
    }

    public long getWinner() {
        return winner;
    }

    public void setWinner(long winner) {
        this.winner = winner;
    }

    public int getLostPoint() {
        return lostPoint;
    }

    public void setLostPoint(int lostPoint) {
        this.lostPoint = lostPoint;
    }

    public int getLostCoin() {
        return lostCoin;
    }

    public void setLostCoin(int lostCoin) {
        this.lostCoin = lostCoin;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public long getLoser() {
        return loser;
    }

    public void setLoser(long loser) {
        this.loser = loser;
    }

    public int getWinCoin() {
        return winCoin;
    }

    public void setWinCoin(int winCoin) {
        this.winCoin = winCoin;
    }

    public int getWinPoint() {
        return winPoint;
    }

    public void setWinPoint(int winPoint) {
        this.winPoint = winPoint;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public Map<Long, Integer> getScores() {
        return scores;
    }

    public void setScores(Map<Long, Integer> scores) {
        this.scores = scores;
    }

    public int getMineCnt() {
        return mineCnt;
    }

    public void setMineCnt(int mineCnt) {
        this.mineCnt = mineCnt;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public List<ClearanceActor> getActors() {
        return actors;
    }

    public void setActors(List<ClearanceActor> actors) {
        this.actors = actors;
    }

    public List<List<List<Integer>>> getMap() {
        return map;
    }

    public void setMap(List<List<List<Integer>>> map) {
        this.map = map;
    }

    /**
     * Read-only entry with no setters or constructor arguments, so only Gson fills its fields.
     */
    public static class ClearanceActor implements Serializable {

        @SerializedName("uid")
        private long uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
