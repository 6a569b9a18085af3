/*
 * Reads one socket message of the poker room through Gson. The "shId" key lands in msgType and
 * "msg" in content, so field names differ from the wire keys. Readers switch on msgType to decide
 * which other fields matter. The actors list gives each player's uid, nickname, avatar, point, sex
 * and seat.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Socket message of the poker (niuniu) room; its shId 4 is a chat line, 7 a seat change, 219/241 mic on/off.
 */
public class PokerBean implements Serializable {

    @SerializedName("shId")
    private int msgType;
    /**
     * An int, while ActorsBean.uid is a long; a uid outside int range fails to parse here.
     */
    @SerializedName("uid")
    private int uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("msg")
    private String content;
    @SerializedName("actors")
    private List<ActorsBean> actors;

    public int getMsgType() {
        return msgType;
    }

    /** int, as the table looks the sender's seat up by (int) uid */
    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public List<ActorsBean> getActors() {
        return actors;
    }

    /**
     * A player or spectator of the room; seat -1 means standing.
     */
    public static class ActorsBean implements Serializable {
        @SerializedName("uid")
        private long uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("point")
        private int point;
        @SerializedName("sex")
        private int sex;
        /**
         * Set from the message and changed in place by setSeat, for example to -1 for standing.
         */
        @SerializedName("seat")
        private int seat;
        /**
         * Only written through setUcStatus; this class has no getter for it.
         */
        @SerializedName("ucStatus")
        private int ucStatus;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public void setUcStatus(int ucStatus) {
            this.ucStatus = ucStatus;
        }
    }
}
