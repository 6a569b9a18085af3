/*
 * Holds six pay-order values as strings, set through setters, with no Gson annotations, so with
 * Gson's default naming each key would have to match a field name exactly.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

/**
 * WeChat pay order fields, filled by JesonWhatpaypay from the "data" object of the order answer.
 */
public class WchatPay implements Serializable {

    private String noncestr;
    /**
     * Field and accessors are named packagei, so a key named "package" would not fill it through
     * default field naming.
     */
    private String packagei;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * The timestamp is kept as a String; nothing here parses it.
     */
    private String timestamp;

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackagei() {
        return packagei;
    }

    public void setPackagei(String packagei) {
        this.packagei = packagei;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
