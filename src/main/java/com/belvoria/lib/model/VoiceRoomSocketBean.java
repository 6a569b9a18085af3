/*
 * Gson reads the room state into boxed and collection fields that stay null when their keys are
 * absent, plus a list of ActorsBean for the people in the room. Only setSeat can change a value
 * after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Socket message with the whole state of a voice room: name, switches, who sits on which seat
 * (0 means empty), locked seats and everyone in the room.
 */
public class VoiceRoomSocketBean implements Serializable {

    @SerializedName("rName")
    private String rName;
    /**
     * Boolean, not boolean: isWordHome() returns null when the key is absent, and unboxing that
     * null in a condition throws NullPointerException.
     */
    @SerializedName("wordHome")
    private Boolean wordHome;
    @SerializedName("voice")
    private Boolean voice;
    /**
     * One Long per entry; a null list means the key was absent, not that all seats are empty.
     */
    @SerializedName("seatUserTable")
    private List<Long> seatUserTable;
    /**
     * Gson turns the JSON object's string keys into Long keys, e.g. {"3": 1001} gives key 3L
     * mapped to 1001L.
     */
    @SerializedName("lockUsers")
    private Map<Long, Long> lockUsers;
    @SerializedName("actors")
    private List<ActorsBean> actors;

    /**
     * Named getrName, keeping the field's lower-case r.
     */
    public String getrName() {
        return rName;
    }

    public Boolean isWordHome() {
        return wordHome;
    }

    public Boolean isVoice() {
        return voice;
    }

    public List<Long> getSeatUserTable() {
        return seatUserTable;
    }

    public Map<Long, Long> getLockUsers() {
        return lockUsers;
    }

    public List<ActorsBean> getActors() {
        return actors;
    }

    public static class ActorsBean implements Serializable {
        @SerializedName("uid")
        private long uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("sex")
        private int sex;
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private String city;
        @SerializedName("personLabel")
        private String personLabel;
        /**
         * seat is an int, 0 when absent; setSeat lets callers move an actor locally without a new
         * message.
         */
        @SerializedName("seat")
        private int seat;
        /**
         * owner and buyUser are false when their keys are absent.
         */
        @SerializedName("owner")
        private boolean owner;
        @SerializedName("buyUser")
        private boolean buyUser;

        public long getUid() {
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

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getPersonLabel() {
            return personLabel;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public boolean isOwner() {
            return owner;
        }

        public boolean isBuyUser() {
            return buyUser;
        }
    }
}
