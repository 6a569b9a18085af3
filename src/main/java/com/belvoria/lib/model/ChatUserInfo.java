/*
 * Plain Serializable holder for one chat contact's display data and message count. It has no
 * parsing annotations and no logic.
 */
package com.belvoria.lib.model;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {

    private String headImg;
    private String userName;
    private int userLevel;
    private int userId;
    private int msgCount;

    /**
     * Leaves both strings null and the three ints 0, so callers must fill them through the
     * setters.
     */
    public ChatUserInfo() {
    }

    /**
     * Stores all five arguments as given, without checks; a null name or image is kept as null.
     */
    public ChatUserInfo(String headImg, String userName, int userLevel, int userId, int msgCount) {
        this.headImg = headImg;
        this.userName = userName;
        this.userLevel = userLevel;
        this.userId = userId;
        this.msgCount = msgCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUserId() {
        return userId;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
