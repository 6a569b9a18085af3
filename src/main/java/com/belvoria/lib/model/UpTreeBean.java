/*
 * Carries a string hing and a long user id, both set by the only constructor and changeable
 * through setters. toString prints both. No SerializedName keys are given, so Gson would use the
 * field names as the JSON keys.
 */
package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

public class UpTreeBean extends BaseResult {

    private String hing;
    private long userid;

    public String getHing() {
        return hing;
    }

    public void setHing(String hing) {
        this.hing = hing;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public UpTreeBean(String hing, long userid) {
        this.hing = hing;
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "UpTreeBean{" +
                "hing='" + hing + '\'' +
                ", userid=" + userid +
                '}';
    }
}
