/*
 * Holds uid, toUid, two owner ids, a nickname, room numbers, a prop value, a count and a role as
 * Gson decodes them from the keys in @SerializedName. Every field except role has both a getter
 * and a setter, so role is read-only after decoding. Absent keys leave 0 or null.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameWolf_user_quit implements Serializable {

    @SerializedName("uid")
    private long uid;
    @SerializedName("toUid")
    private long toUid;
    /**
     * lastOwner and curOwner are two separate ids, and setting one does not change the other.
     */
    @SerializedName("lastOwner")
    private long lastOwner;
    @SerializedName("curOwner")
    private long curOwner;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("shId")
    private int shId;


    /**
     * This roomId is an int, while some other records in this package hold roomId as a long. Gson
     * rejects a value here above 2147483647.
     */
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("prop")
    private long prop;

    @SerializedName("count")
    private int count;
    @SerializedName("role")
    private int role;

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public long getProp() {
        return prop;
    }

    public void setProp(long prop) {
        this.prop = prop;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRole() {
        return role;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getLastOwner() {
        return lastOwner;
    }

    public void setLastOwner(long lastOwner) {
        this.lastOwner = lastOwner;
    }

    public long getCurOwner() {
        return curOwner;
    }

    public void setCurOwner(long curOwner) {
        this.curOwner = curOwner;
    }

    @Override
    public String toString() {
        // toUid, prop and count are left out, so this string does not show them.
        return "GameWolf_user_quit{" +
                "uid=" + uid +
                ", lastOwner=" + lastOwner +
                ", curOwner=" + curOwner +
                ", shId=" + shId +
                ", nickname='" + nickname + '\'' +
                ", roomId=" + roomId +
                ", role=" + role +
                '}';
    }
}
