/*
 * Holds owner and public flags, a nickname, a uid, a room id, a type and an invited value, each
 * read by Gson from the key in its @SerializedName. Only hasOwner and pub can be changed after
 * decoding; the rest have getters alone.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invitefriends implements Serializable{

    @SerializedName(value = "hasOwner")
    private boolean hasOwner;
    @SerializedName(value = "pub")
    private boolean pub;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "uid")
    private long uid;
    @SerializedName(value = "roomId")
    private long roomId;
    @SerializedName(value = "type")
    private int type;
    /**
     * Held as a long and 0 when the key is absent.
     */
    @SerializedName(value = "invited")
    private long invited;

    public boolean isHasOwner() {
        return hasOwner;
    }

    public void setHasOwner(boolean hasOwner) {
        this.hasOwner = hasOwner;
    }

    public boolean isPub() {
        return pub;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public long getInvited() {
        return invited;
    }
}
