/*
 * Gson fills each field of this record from the JSON key named in its annotation and exposes it
 * only through a getter, with no setters, so a record keeps the values it was parsed with. Records
 * arrive as the items of a HongBaoListResponse page. Being Serializable, a record can be written
 * whole with Java serialization.
 */
package com.belvoria.lib.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One red packet of HongBaoListResponse. type "个人红包" marks a personal packet, shown by the
 * sender's name; others are shown by their group's name.
 */
public class HongBaoRecord implements Serializable {

    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("sentAmount")
    private String sentAmount;
    /**
     * Amounts are kept as the strings the JSON gave and are never parsed here, so their number
     * format is whatever the server sent. A key missing from the JSON leaves its field null.
     */
    @SerializedName("receivedAmount")
    private String receivedAmount;
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;
    @SerializedName("avatarUrl")
    private String avatarUrl;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSentAmount() {
        return sentAmount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
