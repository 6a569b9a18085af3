/*
 * Decodes one seat message with Gson, mapping the seat and empty numbers, the user's identity, the
 * voice flags and the message text, plus a lock table and a list of seated user ids.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SeatState {
    @SerializedName("emptyNo")
    private int emptyNo;
    @SerializedName("newType")
    private int newType;
    @SerializedName("shId")
    private int shId;
    @SerializedName("seatNo")
    private int seatNo;
    @SerializedName("uid")
    private long uid;
    /**
     * Primitive booleans read as false when the key is missing.
     */
    @SerializedName("wordHome")
    private boolean wordHome;
    @SerializedName("voice")
    private boolean voice;
    @SerializedName("userVoice")
    private int userVoice;
    @SerializedName("msg")
    private String msg;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Gson parses each JSON object key string into a Long, so a non-numeric key fails the parse.
     * Values are boxed Long.
     */
    @SerializedName("lockUsers")
    private Map<Long, Long> lockUsers;//謎之类型
    /**
     * Null when the key is absent. Entries that are JSON null become null Long elements, which
     * throw on unboxing.
     */
    @SerializedName("seatUserTable")
    private List<Long> seatUserTable;

    public Map<Long, Long> getLockUsers() {
        return lockUsers;
    }

    public List<Long> getSeatUserTable() {
        return seatUserTable;
    }

    public int getUserVoice() {
        return userVoice;
    }

    public int getNewType() {
        return newType;
    }

    public boolean getWordHome() {
        return wordHome;
    }

    public boolean getVoice() {
        return voice;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getUid() {
        return uid;
    }

    public int getShId() {
        return shId;
    }

    public int getEmptyNo() {
        return emptyNo;
    }

    public int getSeatNo() {
        return seatNo;
    }
}
