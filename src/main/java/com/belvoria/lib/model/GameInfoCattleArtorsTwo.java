package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One player of the dice (cattle) game with the last bid seen at the table.
 */
public class GameInfoCattleArtorsTwo implements Serializable {

    @SerializedName("uid")
    private long uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("vip")
    private int vip;
    @SerializedName("owner")
    private boolean owner;
    @SerializedName("dices")
    private int[] dices;
    @SerializedName("dot")
    private int dot;
    @SerializedName("inning")
    private int inning;
    @SerializedName("lastUid")
    private long lastUid;
    @SerializedName("newuid")
    private long newuid;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("limit")
    private int limit;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getVip() {
        return vip;
    }

    public boolean isOwner() {
        return owner;
    }

    public int[] getDices() {
        return dices;
    }

    public void setDices(int[] dices) {
        this.dices = dices;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public long getLastUid() {
        return lastUid;
    }

    public void setLastUid(long lastUid) {
        this.lastUid = lastUid;
    }

    public long getNewuid() {
        return newuid;
    }

    public void setNewuid(long newuid) {
        this.newuid = newuid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
