/*
 * Carries the server's answer about a room the user may enter, which Gson reads from the "data"
 * object into a nested GameRoomData. Callers get the room through getGameInRoomData and then read
 * its id, game type, status, private-room id and the member and password flags. Several getters
 * return the same field, so any of them can be used. A missing "data" key makes getGameInRoomData
 * return null, and missing keys inside it read as zero or false.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * The room a user may enter: its game type, state and private-room link.
 */
public class GameFragmentGoRoom extends BaseResult {

    /**
     * Null when the answer has no "data" key, so check it before reading the room.
     */
    @SerializedName("data")
    private GameRoomData data;

    public GameRoomData getGameInRoomData() {
        return data;
    }

    @Override
    public String toString() {
        return "GameFragmentGoRoom{data=" + data + '}';
    }

    /**
     * status 1 means the game in the room has started.
     */
    public static class GameRoomData implements Serializable {
        @SerializedName("roomId")
        private long roomId;
        @SerializedName("gameType")
        private int gameType;
        @SerializedName("status")
        private int status;
        @SerializedName("privateRoomId")
        private long privateRoomId;
        @SerializedName("member")
        private boolean member;
        @SerializedName("password")
        private boolean password;

        public long getRoomId() {
            return roomId;
        }

        public int getGameType() {
            return gameType;
        }

        public int getGameTypeId() {
            return gameType;
        }

        public int getTypeId() {
            return gameType;
        }

        public int getStatus() {
            return status;
        }

        public int getState() {
            return status;
        }

        public int getRoomState() {
            return status;
        }

        public int getRoomStatus() {
            return status;
        }

        /**
         * Only status 1 counts as started; 0 or any other value gives false.
         */
        public boolean isStarted() {
            return status == 1;
        }

        public long getPrivateRoomId() {
            return privateRoomId;
        }

        public long getPrivateId() {
            return privateRoomId;
        }

        public long getPrivateFlag() {
            return privateRoomId;
        }

        public boolean isMember() {
            return member;
        }

        public boolean needsPassword() {
            return password;
        }

        @Override
        public String toString() {
            // Leaves out the member and password flags, so two rooms that differ only in those
            // print the same.
            return "GameRoomData{roomId=" + roomId + ", gameType=" + gameType + ", status=" + status
                    + ", privateRoomId=" + privateRoomId + '}';
        }
    }
}
