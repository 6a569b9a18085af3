/*
 * Receives a Gson-parsed reply that extends BaseResult with status, type, timing, pool and
 * coin-limit integers, two boolean flags, and several loosely typed members. Each field has a
 * plain getter and setter with no logic or checks. The values are exactly what the JSON held, or
 * Java defaults when a key is absent.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class CelebrityUserBean extends BaseResult {

    @SerializedName("status")
    private int status;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string stays a String, a
     * number becomes a Double, an object becomes a LinkedTreeMap and an array becomes an
     * ArrayList. Callers must check the type before casting.
     */
    @SerializedName("word")
    private Object word;
    @SerializedName("type")
    private int type;
    /**
     * Both flags default to false when their key is missing from the reply.
     */
    @SerializedName("pub")
    private boolean pub;
    @SerializedName("hasOwner")
    private boolean hasOwner;
    @SerializedName("actId")
    private int actId;
    @SerializedName("timeType")
    private int timeType;
    @SerializedName("nextTime")
    private int nextTime;
    @SerializedName("lottery")
    private int lottery;
    /**
     * Untyped like word, so a numeric betNo of 12 arrives as the Double 12.0, not as an Integer.
     */
    @SerializedName("betNo")
    private Object betNo;
    @SerializedName("pool")
    private int pool;
    @SerializedName("limitCoin")
    private int limitCoin;
    /**
     * The elements are untyped, so each JSON object in the array arrives as a map rather than as a
     * typed actor class.
     */
    @SerializedName("actors")
    private List<Object> actors;
    /**
     * The wildcard element type gives no type to Gson, so elements are read as plain Objects under
     * the same rules as word.
     */
    @SerializedName("stakes")
    private List<?> stakes;
    /**
     * Each element must be an integral JSON number. A value such as 2.5 makes the parse of the
     * whole reply fail.
     */
    @SerializedName("grandTotal")
    private List<Integer> grandTotal;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getWord() {
        return word;
    }

    public void setWord(Object word) {
        this.word = word;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPub() {
        return pub;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public boolean isHasOwner() {
        return hasOwner;
    }

    public void setHasOwner(boolean hasOwner) {
        this.hasOwner = hasOwner;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getNextTime() {
        return nextTime;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }

    public int getLottery() {
        return lottery;
    }

    public void setLottery(int lottery) {
        this.lottery = lottery;
    }

    public Object getBetNo() {
        return betNo;
    }

    public void setBetNo(Object betNo) {
        this.betNo = betNo;
    }

    public int getPool() {
        return pool;
    }

    public void setPool(int pool) {
        this.pool = pool;
    }

    public int getLimitCoin() {
        return limitCoin;
    }

    public void setLimitCoin(int limitCoin) {
        this.limitCoin = limitCoin;
    }

    public List<Object> getActors() {
        return actors;
    }

    public void setActors(List<Object> actors) {
        this.actors = actors;
    }

    public List<?> getStakes() {
        return stakes;
    }

    public void setStakes(List<?> stakes) {
        this.stakes = stakes;
    }

    public List<Integer> getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(List<Integer> grandTotal) {
        this.grandTotal = grandTotal;
    }
}
