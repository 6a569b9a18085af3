/*
 * Adds a string, a position and a boolean to BaseResult, all set by the only constructor and
 * changeable through setters. No field carries a @SerializedName.
 */
package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

public class KillWolfBean extends BaseResult {
private boolean tou;
private  String hing;
private int position;
/**
 * The arguments come in the order hing, position, tou, which is not the order the fields are
 * declared in. Nothing is checked, so a null hing or a negative position is stored as given.
 */
public KillWolfBean(String hing,int position,boolean tou)
{
    this.hing=hing;
    this.position=position;
    this.tou=tou;
}
    public boolean isTou() {
        return tou;
    }
   public void setTou(boolean tou) {
      this.tou=tou;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHing() {
        return hing;
    }

    public void setHing(String hing) {
        this.hing = hing;
    }
}
