package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Socket message of the drawing game: uid threw count eggs (1) or flowers (3) at toUid.
 */
public class GameDraw_Egg_flow implements Serializable {

    @SerializedName("uid")
    private long uid;
    @SerializedName("toUid")
    private long toUid;
    @SerializedName("count")
    private int count;

    public long getUid() {
        return uid;
    }

    public long getToUid() {
        return toUid;
    }

    public int getCount() {
        return count;
    }
}
