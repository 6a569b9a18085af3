/*
 * Gson model of one chat or vote message with sender uid, text, format, shId, chatTime, roomId,
 * and a list of UserSelection results under touPiao_result. One constructor builds a text message
 * and the other builds a vote-result message. Each leaves the other group's fields at 0 or null.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class WolfMessageBean extends BaseResult {


    @SerializedName("uid")
     private long uid;
    @SerializedName("txt")
    private String txt;

    @SerializedName("shId")
     private long shId;

    @SerializedName("chatTime")
     private long chatTime;

    @SerializedName("fmt")
     private String fmt;


    @SerializedName("touPiao_result")
    private List<UserSelection> touPiao_result;

    public List<UserSelection> getTouPiao_result() {
        return touPiao_result;
    }

    public void setTouPiao_result(List<UserSelection> touPiao_result) {
        this.touPiao_result = touPiao_result;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Takes an int although the field is long, so only values in int range can be set this way;
     * setShId and setRoomId do the same. Gson writes the long fields directly.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public long getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public long getChatTime() {
        return chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Declared after its accessors; the annotation binds the roomId key no matter where the field
     * sits.
     */
    @SerializedName("roomId")
    private long roomId;

    /**
     * Sets only uid, txt and fmt; shId, chatTime and roomId stay 0 and touPiao_result stays null.
     */
    public WolfMessageBean(long uid, String txt, String fmt) {
        this.uid = uid;
        this.txt = txt;

        this.fmt = fmt;

    }
    /**
     * Sets only the vote list; uid, shId, chatTime and roomId stay 0, and txt and fmt stay null.
     */
    public WolfMessageBean(  List<UserSelection> touPiao_result) {
        this.touPiao_result = touPiao_result;
    }
}
