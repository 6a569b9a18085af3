/*
 * Reads a private room's settings from the answer's "data" object through Gson: owner, room
 * number, description, an attention count, the public and password flags, game type and validTime.
 * Boolean flags read as false and numbers as zero when their keys are missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * Settings of a private room.
 */
public class RoomInfoPrivate extends BaseResult {

    @SerializedName("data")
    private RoomData data;

    public RoomData getData() {
        return data;
    }

    public static class RoomData implements Serializable {
        @SerializedName("ownerId")
        private long ownerId;
        @SerializedName("roomNumber")
        private long roomNumber;
        @SerializedName("describe")
        private String describe;
        @SerializedName("attention")
        private int attention;
        /**
         * "public" is a Java keyword, so the field is named isPublic and only the annotation
         * carries the JSON key.
         */
        @SerializedName("public")
        private boolean isPublic;
        /**
         * Only tells whether a password is set; the password itself is not part of this answer.
         */
        @SerializedName("password")
        private boolean password;
        @SerializedName("gameType")
        private int gameType;
        /**
         * A long whose unit is whatever the server sends; nothing here converts it.
         */
        @SerializedName("validTime")
        private long validTime;

        public long getOwnerId() {
            return ownerId;
        }

        public long getRoomNumber() {
            return roomNumber;
        }

        public String getDescribe() {
            return describe;
        }

        public int getAttention() {
            return attention;
        }

        public boolean isPublic() {
            return isPublic;
        }

        public boolean hasPassword() {
            return password;
        }

        public int getGameType() {
            return gameType;
        }

        public long getValidTime() {
            return validTime;
        }
    }
}
