/*
 * Gson model of a battle-ready message with roomId, fuid, type and model. There are no setters and
 * no constructor arguments, so values get in only through Gson writing the annotated fields.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

public class BattleReadyBean {


    /**
     * Each key equals its field name; the annotation keeps the JSON key fixed if a field is
     * renamed.
     */
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("fuid")
    private long fuid;
    @SerializedName("type")
    private int type;
    @SerializedName("model")
    private int model;

    public long getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }
    public int getModel() {
        return model;
    }



    /**
     * fuid has no getter, so this string is the only place it shows up.
     */
    @Override
    public String toString() {
        return "BattleReadyBean{" +
                "roomId=" + roomId +
                ", type=" + type +
                ", fuid=" + fuid +
                ", model=" + model +
                '}';
    }
}
