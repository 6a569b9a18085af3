/*
 * Declares room and member fields that Gson fills from the keys in each @SerializedName. There are
 * no accessors or toString, so from outside the class the values can be reached only by reflection
 * or serialization.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 房间BEAN
 */
public class GameInfoOneRoomInArtors implements Serializable {

    @SerializedName("roomId")
    private long roomId;
    @SerializedName("uid")
    private long uid;
    @SerializedName("status")
    private int status;
    @SerializedName("ucStatus")
    private int ucStatus;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("point")
    private int point;//成员编号
    @SerializedName("role")
    private int role;

    @SerializedName("dead")
    private boolean dead;


}
