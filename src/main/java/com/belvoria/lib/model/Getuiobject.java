package com.belvoria.lib.model;

/**
 * Push payload: op names the screen to open, opId the item it shows.
 */
public class Getuiobject {

    private String op;
    private String opId;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }
}
