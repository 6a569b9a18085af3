package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact head: a name and its picture, picked for the fake chat and red-packet screens.
 */
public class ContactItem implements Serializable {

    @SerializedName("_id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("headPic")
    private String headPic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getAvatar() {
        return headPic;
    }

    public String getAvatarUrl() {
        return headPic;
    }
}
