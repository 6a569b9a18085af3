/*
 * Reads the answer to a play-again invite from its "data" object through Gson: the record's "_id"
 * and its activityId, both longs. getData() is null when "data" is missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * Answer of a "play again" invite: the invite (activity) id.
 */
public class OneMoreGmaeBean extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * The key has a leading underscore, "_id"; both ids read as 0 when their keys are absent.
         */
        @SerializedName("_id")
        private long id;
        @SerializedName("activityId")
        private long activityId;

        public long getId() {
            return id;
        }

        public long getActivityId() {
            return activityId;
        }
    }
}
