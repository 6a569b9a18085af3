/*
 * Holds one recharge option as three ints: the amount, the coins, and the bonus given. The
 * constructor sets all three, and each can be changed with its setter.
 */
package com.hyphenate.easeui.model;

public class RechargeModel {
    //金额
    private int moneyCount;
    //币
    private int jinbiCount;
    //赠送
    private int zengCount;

    public RechargeModel(int moneyCount, int jinbiCount, int zengCount){
        this.moneyCount = moneyCount;
        this.jinbiCount = jinbiCount;
        this.zengCount = zengCount;
    }

    public int getMoneyCount() {
        return moneyCount;
    }

    public void setMoneyCount(int moneyCount) {
        this.moneyCount = moneyCount;
    }

    public int getJinbiCount() {
        return jinbiCount;
    }

    public void setJinbiCount(int jinbiCount) {
        this.jinbiCount = jinbiCount;
    }

    public int getZengCount() {
        return zengCount;
    }

    public void setZengCount(int zengCount) {
        this.zengCount = zengCount;
    }
}
