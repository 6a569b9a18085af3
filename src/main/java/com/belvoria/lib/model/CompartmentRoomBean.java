package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * A lottery room: a() is its room id, b() the time it was drawn (milliseconds).
 */
public class CompartmentRoomBean extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("roomId")
        private long roomId;
        @SerializedName("createTime")
        private long createTime;

        public long a() {
            return roomId;
        }

        public long b() {
            return createTime;
        }
    }
}
