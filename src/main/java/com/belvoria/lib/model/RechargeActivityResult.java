/*
 * Serializable result holding a coin amount, a freegift text, an rmbmonney int and a String id. No
 * field carries @SerializedName, unlike the neighbouring models, so any mapping uses the field
 * names as they stand. The constructor fills all four fields, and each field also has a setter.
 */
package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class RechargeActivityResult extends BaseResult implements Serializable {
    private int coin;
    private String freegift;
    private int rmbmonney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    /**
     * The no-argument constructor leaves the ints at 0 and the Strings null.
     */
    public RechargeActivityResult() {
    }

    public RechargeActivityResult(int coin, String freegift, int rmbmonney, String id) {
        this.coin = coin;
        this.freegift = freegift;
        this.rmbmonney = rmbmonney;
        this.id = id;
    }

    /**
     * Prints coin, freegift and rmbmonney; the id field is not part of this text.
     */
    @Override
    public String toString() {
        return "RechargeActivityResult{" +
                "coin=" + coin +
                ", freegift='" + freegift + '\'' +
                ", rmbmonney=" + rmbmonney +
                '}';
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getFreegift() {
        return freegift;
    }

    public void setFreegift(String freegift) {
        this.freegift = freegift;
    }

    public int getRmbmonney() {
        return rmbmonney;
    }

    public void setRmbmonney(int rmbmonney) {
        this.rmbmonney = rmbmonney;
    }
}
