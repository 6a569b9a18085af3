/*
 * Holds one red-packet record row that is built in code rather than by Gson. All seven values are
 * strings, setData sets them together, and each has its own getter. An item read before setData
 * returns null from every getter.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

/**
 * One row of the red-packet record list.
 */
public class HongBaoItem implements Serializable {

    private String amount;
    private String type;
    private String time;
    private String date;
    private String name;
    private String status;
    private String avatarUrl;

    /**
     * Overwrites every field at once, so a value not passed is lost. Because all seven parameters
     * are Strings, swapped arguments compile without error.
     */
    public void setData(String amount, String type, String time, String date, String name, String status,
                        String avatarUrl) {
        this.amount = amount;
        this.type = type;
        this.time = time;
        this.date = date;
        this.name = name;
        this.status = status;
        this.avatarUrl = avatarUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
