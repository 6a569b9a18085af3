/*
 * Holds one decoded message record: a code, title and body, a chat time and text, a sender uid, a
 * horn type, room numbers, a format string, and the sender's full profile nested as UserBean. Gson
 * fills each field from the key named in @SerializedName. The outer class has a getter and setter
 * for every field. UserBean offers getters only for sex, point, vip, avatar and nickname, the last
 * two under several aliases.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameWorldResult implements Serializable {
    /**
     * code, title and body sit beside the chat fields, and every one is filled independently from
     * its own key.
     */
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "body")
    private String body;

    @SerializedName(value = "chatTime")
    private long chatTime;
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "uid")
    private long uid;
    /**
     * An int stored as given; no range is enforced here.
     */
    @SerializedName(value = "hornType")
    private int hornType;
    @SerializedName(value = "shId")
    private int shId;
    /**
     * An int, like shId, so a JSON value above int range fails to decode.
     */
    @SerializedName(value = "roomId")
    private int roomId;
    @SerializedName(value = "fmt")
    private String fmt;
    /**
     * Null when the payload has no "user" key, so callers of getUser must check it before reading
     * the nickname or avatar.
     */
    @SerializedName(value = "user")
    private UserBean user;

    public long getChatTime() {
        return chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getHornType() {
        return hornType;
    }

    public void setHornType(int hornType) {
        this.hornType = hornType;
    }

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Prints the nested user through UserBean.toString, which lists every field of that record.
     */
    @Override
    public String toString() {
        return "GameWorldResult{" +
                "chatTime=" + chatTime +
                ", msg='" + msg + '\'' +
                ", uid=" + uid +
                ", hornType=" + hornType +
                ", shId=" + shId +
                ", fmt='" + fmt + '\'' +
                ", user=" + user +
                ", roomId=" + roomId +
                ", code=" + code +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }

    /**
     * Static nested profile record with no setters, so its fields are set only by decoding or by
     * Java deserialization.
     */
    public static class UserBean implements Serializable {
        @SerializedName(value = "_id")
        private long id;
        @SerializedName(value = "_class")
        private String className;
        /**
         * Filled straight from the "pwd" key with no processing, and masked by toString below.
         */
        @SerializedName(value = "pwd")
        private String password;
        /**
         * Stored as received; toString masks it.
         */
        @SerializedName(value = "phone")
        private String phone;
        @SerializedName(value = "status")
        private int status;
        @SerializedName(value = "createTime")
        private long createTime;
        @SerializedName(value = "thirdType")
        private int thirdType;
        @SerializedName(value = "emailVeri")
        private boolean emailVeri;
        @SerializedName(value = "phoneVeri")
        private boolean phoneVeri;
        /**
         * The "ch" key maps to channel and "childCh" maps to childChannel.
         */
        @SerializedName(value = "ch")
        private int channel;
        @SerializedName(value = "childCh")
        private int childChannel;
        @SerializedName(value = "regIp")
        private String regIp;
        @SerializedName(value = "sex")
        private int sex;
        @SerializedName(value = "point")
        private int point;
        @SerializedName(value = "nickname")
        private String nickname;
        @SerializedName(value = "role")
        private int role;
        /**
         * Int balances; a JSON value outside int range fails to decode.
         */
        @SerializedName(value = "coin")
        private int coin;
        @SerializedName(value = "silver")
        private int silver;
        @SerializedName(value = "vip")
        private int vip;
        @SerializedName(value = "chatReg")
        private boolean chatReg;
        @SerializedName(value = "updateTime")
        private long updateTime;
        @SerializedName(value = "lbs")
        private String lbs;
        @SerializedName(value = "province")
        private String province;
        @SerializedName(value = "city")
        private String city;
        @SerializedName(value = "avatar")
        private String avatar;
        @SerializedName(value = "cover")
        private String cover;
        @SerializedName(value = "personLabel")
        private String personLabel;
        /**
         * photos and interests are null, not empty, when their keys are absent.
         */
        @SerializedName(value = "photos")
        private List<String> photos;
        @SerializedName(value = "interests")
        private List<String> interests;


        public int getSex() {
            return sex;
        }

        public int getPoint() {
            return point;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVip() {
            return vip;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the same avatar value as getAvatar.
         */
        public String getHeadImage() {
            return avatar;
        }

        /**
         * getNickName, getNameText and getName all return the nickname field, the same value
         * getNickname gives.
         */
        public String getNickName() {
            return nickname;
        }

        public String getNameText() {
            return nickname;
        }

        public String getName() {
            return nickname;
        }

        /**
         * Masks pwd, phone and regIp, so anything logging this record does not write those values
         * out.
         */
        @Override
        public String toString() {
            return "UserBean{" +
                    "_id=" + id +
                    ", _class='" + className + '\'' +
                    ", pwd='***'" +
                    ", phone='***'" +
                    ", status=" + status +
                    ", createTime=" + createTime +
                    ", thirdType=" + thirdType +
                    ", emailVeri=" + emailVeri +
                    ", phoneVeri=" + phoneVeri +
                    ", ch=" + channel +
                    ", childCh=" + childChannel +
                    ", regIp='***'" +
                    ", sex=" + sex +
                    ", point=" + point +
                    ", nickname='" + nickname + '\'' +
                    ", role=" + role +
                    ", coin=" + coin +
                    ", silver=" + silver +
                    ", vip=" + vip +
                    ", chatReg=" + chatReg +
                    ", updateTime=" + updateTime +
                    ", lbs='" + lbs + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", cover='" + cover + '\'' +
                    ", personLabel='" + personLabel + '\'' +
                    ", photos=" + photos +
                    ", interests=" + interests +
                    '}';
        }
    }
}
