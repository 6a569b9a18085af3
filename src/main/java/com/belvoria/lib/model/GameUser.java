/*
 * Holds one room member's basic fields as Gson decodes them from the keys in @SerializedName. Only
 * status and ucStatus have setters; every other field is read-only once decoded.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 单个房间用户基本属性
 */
public class GameUser implements Serializable{

    @SerializedName("uid")
    private long uid;
    @SerializedName("sex")
    private int sex;
    @SerializedName("point")
    private int point;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("status")
    private int status;
    @SerializedName("ucStatus")
    private int ucStatus;
    @SerializedName("role")
    private int role;
    @SerializedName("dead")
    private boolean dead;
    /**
     * Stays 0 when the payload has no "diceNumber" key.
     */
    @SerializedName("diceNumber")
    private int diceNumber;


    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getPoint() {
        return point;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * isDead here and getdead further down both return the same dead field, so either name reads
     * the same value.
     */
    public  boolean isDead()
    {
        return dead;
    }

    public int getDiceNumber() {
        return diceNumber;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites the decoded value with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUcStatus(int ucStatus) {
        this.ucStatus = ucStatus;
    }

    public int getRole() {
        return role;
    }

    public int getUcStatus() {
        return ucStatus;
    }

    public long getUid() {
        return uid;
    }

    public boolean getdead() {
        return dead;
    }



}
