/*
 * Gson maps the answer's "data" list onto RoomItem entries, and setData can swap in another list.
 * RoomItem ties equals and hashCode to roomId only, so contains, indexOf, remove or a HashSet
 * treat two entries with the same id as one, whatever their other fields. Room is a separate,
 * smaller shape that carries only a room number.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of rooms (compartments): mine, attended, friends' or hot rooms.
 */
public class ComParmentBean extends BaseResult implements Serializable {

    /**
     * The list starts empty, so getData is not null before parsing runs.
     */
    @SerializedName("data")
    private List<RoomItem> data = new ArrayList<>();

    public List<RoomItem> getData() {
        return data;
    }

    public void setData(List<RoomItem> data) {
        this.data = data;
    }

    /**
     * One room of the list; equal room ids are the same room, so a merged page replaces it.
     */
    public static class RoomItem implements Serializable {
        @SerializedName("roomId")
        private long roomId;
        @SerializedName("ownerId")
        private long ownerId;
        @SerializedName("cover")
        private String cover;
        @SerializedName("theme")
        private String theme;
        @SerializedName("gameType")
        private int gameType;
        @SerializedName("locked")
        private boolean locked;

        public long getRoomId() {
            return roomId;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public String getCover() {
            return cover;
        }

        public String getTheme() {
            return theme;
        }

        public int getGameType() {
            return gameType;
        }

        public boolean isLocked() {
            return locked;
        }

        @Override
        public boolean equals(Object o) {
            // Only roomId is compared, so cover, theme, game type and lock state may differ
            // between two items that count as equal.
            return o instanceof RoomItem && ((RoomItem) o).roomId == roomId;
        }

        @Override
        public int hashCode() {
            // This is the same fold as Long.hashCode: the high 32 bits XOR the low 32 bits. Room
            // id 5 gives 5, and 2^32+1 gives (2^32+1)^1 = 2^32, which truncates to 0. Equal ids
            // always give equal hashes, as equals requires.
            return (int) (roomId ^ (roomId >>> 32));
        }
    }

    /**
     * A room as listed in the my-rooms popup.
     */
    public static class Room implements Serializable {
        @SerializedName("roomNumber")
        private long roomNumber;

        public long getRoomNumber() {
            return roomNumber;
        }
    }
}
