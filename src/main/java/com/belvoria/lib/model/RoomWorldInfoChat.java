/*
 * Holds one world chat line: sender id, head image, name, the text with its fmt kind, sex, point,
 * vip, a room id and updateTime. Gson can read it, or code can fill it through the setters.
 * imageUrls walks a list of these lines and collects the msg of each image line from a named
 * sender.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One line of the world chat: the sender, the text (fmt tells its kind) and a room it invites to.
 */
public class RoomWorldInfoChat implements Serializable {

    @SerializedName("uid")
    private long uid;
    @SerializedName("headImage")
    private String headImage;
    @SerializedName("nameText")
    private String nameText;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("msg")
    private String msg;
    @SerializedName("sex")
    private int sex;
    @SerializedName("point")
    private int point;
    @SerializedName("vip")
    private int vip;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("updateTime")
    private long updateTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    /**
     * The addresses of the chat's image messages from people, in chat order: the pages of the image
     * viewer. System broadcasts carry no name and are never shown as images.
     */
    public static ArrayList<String> imageUrls(List<RoomWorldInfoChat> chats) {
        // A new list on each call; an empty input gives an empty list, and a null input throws
        // NullPointerException.
        ArrayList<String> urls = new ArrayList<String>();
        for (RoomWorldInfoChat chat : chats) {
            // A null nameText skips the line. The check is written "img".equals(fmt) so that a
            // null fmt gives false instead of throwing. For example, three lines where only the
            // second has a name and fmt "img" give a one-element list holding that line's msg.
            if (chat.getNameText() != null && "img".equals(chat.getFmt())) {
                // The msg of an image line is its address; a null msg is added as it is.
                urls.add(chat.getMsg());
            }
        }
        return urls;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
