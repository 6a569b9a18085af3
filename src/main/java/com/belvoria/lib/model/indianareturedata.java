/*
 * Six string fields with getters and setters and no Gson annotations; nothing here checks or
 * converts them, so each value stays exactly as it was set.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

/**
 * A coin purchase asked for by a third-party page, read from its url parameters.
 */
public class indianareturedata implements Serializable {

    /**
     * outOrderNo, like the other fields, is null until its setter is called.
     */
    private String outOrderNo;
    /**
     * coin is a String, so any number conversion and its failure on bad input belong to the
     * caller.
     */
    private String coin;
    private String openId;
    private String appKey;
    private String body;
    private String title;

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
