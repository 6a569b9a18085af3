/*
 * A mutable JavaBean holding one person entry. Gson fills it from the JSON keys in each
 * @SerializedName, and Java serialization can carry it. Its fields are the six person fields of
 * AddPhoneFriendsResult.Data.IsRegs/NoRegs plus the isReg and noReg values of Data itself. Unlike
 * those read-only classes, every field here has a setter.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 邀请好友
 */
public class AddPhoneFriendsAllInfo implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("uid")
    private long uid;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Read from the JSON key r as a long; an absent key leaves 0, which looks the same as a sent
     * 0.
     */
    @SerializedName("r")
    private long r;
    @SerializedName("phone")
    private String phone;
    @SerializedName("isReg")
    private long isReg;
    @SerializedName("noReg")
    private long noReg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getR() {
        return r;
    }

    public void setR(long r) {
        this.r = r;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getIsReg() {
        return isReg;
    }

    public void setIsReg(long isReg) {
        this.isReg = isReg;
    }

    public long getNoReg() {
        return noReg;
    }

    public void setNoReg(long noReg) {
        this.noReg = noReg;
    }

    /**
     * Prints every field in declaration order and quotes the strings, so a null string shows as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "AddPhoneFriendsAllInfo{" +
                "name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", r=" + r +
                ", phone='" + phone + '\'' +
                ", isReg=" + isReg +
                ", noReg=" + noReg +
                '}';
    }
}
