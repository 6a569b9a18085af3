/*
 * Record of one system message whose values are fixed by a single constructor call, plus a mutable
 * checked flag for selection. Several getters are aliases: getType and getLinkType both return op,
 * getLinkParam returns opId, and getReadStatus returns status.
 */
package com.belvoria.lib.javabean;

public class SystemMessage {

    private int id;
    private String op;
    private String opId;
    private String content;
    private long time;
    private int status;
    /**
     * The constructor does not set this, so every new message starts unchecked and only setChecked
     * changes it.
     */
    private boolean isChecked = false;

    public SystemMessage(int id, String op, String opId, String content, long time, int status) {
        this.id = id;
        this.op = op;
        this.opId = opId;
        this.content = content;
        this.time = time;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getOp() {
        return op;
    }

    public String getOpId() {
        return opId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getReadStatus() {
        return status;
    }

    public String getLinkType() {
        return op;
    }

    public String getLinkParam() {
        return opId;
    }

    public String getType() {
        return op;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    /**
     * Same value as getChecked; both names read the one flag.
     */
    public boolean isChecked() {
        return isChecked;
    }
}
