/*
 * Keeps three strings (info, money, obj) and a send-direction flag for one Zhz item, set and read
 * through plain accessors.
 */
package com.belvoria.lib.javabean;

public class ZhzUtils {
    /**
     * Defaults to false, so an item never passed through setIsSend reads as not sent by the user.
     */
    private boolean isSend = false;   //表明是不是自己发给别人的
    private String mZhzInfo;
    private String mZhzMoney;
    private String mZhzObj;

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public void setZhzInfo(String info) {
        this.mZhzInfo = info;
    }

    public void setZhzMoney(String money) {
        this.mZhzMoney = money;
    }

    public void setZhzObj(String zhzObj) {
        this.mZhzObj = zhzObj;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public String getZhzInfo() {
        return mZhzInfo;
    }

    public String getZhzMoney() {
        return mZhzMoney;
    }

    /**
     * Note the lowercase "obj" in this getter name, unlike setZhzObj.
     */
    public String getZhzobj() {
        return mZhzObj;
    }
}
