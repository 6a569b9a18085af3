/*
 * Gson reads the four socket values into plain fields; the class only offers getters and a
 * toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Socket message about a "play again" invite: type tells what happened (e.g. refuseInvite).
 */
public class ZailaiBean implements Serializable {

    /**
     * type stays a String, so callers compare it as text.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("gameType")
    private int gameType;
    @SerializedName("activityId")
    private long activityId;
    @SerializedName("uid")
    private long uid;

    public String getType() {
        return type;
    }

    public int getGameType() {
        return gameType;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Prints all four fields, e.g. ZailaiBean{type='refuseInvite', gameType=1, activityId=5,
        // uid=7}; a null type prints as 'null'.
        return "ZailaiBean{type='" + type + "', gameType=" + gameType + ", activityId=" + activityId
                + ", uid=" + uid + '}';
    }
}
