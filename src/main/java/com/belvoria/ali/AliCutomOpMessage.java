package com.belvoria.ali;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "customize" JSON inside an AliCustomMessage: an operation card (op, opId,
 * type, content, isBibi, activityId, limit, st) or a dice roll (shakeType, shakeTime,
 * shakeNumber). Numbers in the JSON are read as their text.
 */
public class AliCutomOpMessage {

    @SerializedName("op")
    private String op;

    @SerializedName("opId")
    private String opId;

    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private String content;

    @SerializedName("isBibi")
    private boolean isBibi;

    @SerializedName("activityId")
    private String activityId;

    /**
     * Seconds the card stays valid after st.
     */
    @SerializedName("limit")
    private String limit;

    /**
     * Send time in milliseconds.
     */
    @SerializedName("st")
    private String st;

    @SerializedName("shakeType")
    private String shakeType;

    @SerializedName("shakeTime")
    private String shakeTime;

    @SerializedName("shakeNumber")
    private String shakeNumber;

    public String getOp() {
        return op;
    }

    public String getOpId() {
        return opId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean isBibi() {
        return isBibi;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getLimit() {
        return limit;
    }

    public String getSt() {
        return st;
    }

    public String getShakeType() {
        return shakeType;
    }

    public String getShakeTime() {
        return shakeTime;
    }

    public String getShakeNumber() {
        return shakeNumber;
    }
}
