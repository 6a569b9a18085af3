package com.belvoria.lib.model;

import java.io.Serializable;

/**
 * One player of the werewolf end report: user id, identity, seat number and head picture.
 */
public class PlayerInfo implements Serializable {

    private long userId;
    private int identify;
    private int number;
    private String headUrl;

    public PlayerInfo(long userId, int identify, int number, String headUrl) {
        this.userId = userId;
        this.identify = identify;
        this.number = number;
        this.headUrl = headUrl;
    }

    public long getUserId() {
        return userId;
    }

    public int getIdentify() {
        return identify;
    }

    public int getNumber() {
        return number;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
