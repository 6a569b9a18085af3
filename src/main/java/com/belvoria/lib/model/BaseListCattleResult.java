/*
 * A generic base that adds inning, limit, shId, roomId and two lists, actors and kicks, whose
 * element type T a subclass fixes. Gson builds typed elements only when T is bound, as in extends
 * BaseListCattleResult<SomeType>; otherwise the lists hold Maps.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 斗牛接口基类
 */
public class BaseListCattleResult<T> extends BaseResult {
    @SerializedName("inning")
    private int inning;
    @SerializedName("limit")
    private int limit;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("actors")
    private List<T> mActorsList;
    @SerializedName("kicks")
    private List<T> mKicksList;

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    /**
     * Replaces a null list with a new ArrayList and stores it, so repeated calls return the same
     * list and additions persist. getmKicksList works the same way, and a null passed to a setter
     * is replaced on the next get.
     */
    public List<T> getmActorsList() {
        if (mActorsList == null)
            mActorsList = new ArrayList<>();
        return mActorsList;
    }

    public void setmActorsList(List<T> mActorsList) {
        this.mActorsList = mActorsList;
    }

    public List<T> getmKicksList() {
        if (mKicksList == null)
            mKicksList = new ArrayList<>();
        return mKicksList;
    }

    public void setmKicksList(List<T> mKicksList) {
        this.mKicksList = mKicksList;
    }
}
