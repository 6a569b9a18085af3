/*
 * Decodes a JSON object holding an actors array, where each actor has a uid, nickname, avatar, sex
 * and seat.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomActors {
    @SerializedName("actors")
    private List<RoomActor> actors;

    public List<RoomActor> getActors() {
        return actors;
    }

    public static class RoomActor {
        /**
         * uid is an int here, so an id beyond int range fails the whole parse instead of being
         * truncated.
         */
        @SerializedName("uid")
        private int uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("sex")
        private int sex;
        @SerializedName("seat")
        private int seat;

        public int getSeat() {
            return seat;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }
    }

}
