/*
 * Gson nests the rounds under data.list, so a reader calls getData().getList() to reach them.
 * Neither field has an initializer, so either level is null when its JSON key is missing. Each
 * HistoryItem is read-only after parsing and carries its id, picture, name, round fields and time.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Past rounds of the celebrity game.
 */
public class CelebrityHistoryBean extends BaseResult {

    @SerializedName("data")
    private HistoryData data;

    public HistoryData getData() {
        return data;
    }

    public static class HistoryData implements Serializable {
        @SerializedName("list")
        private List<HistoryItem> list;

        public List<HistoryItem> getList() {
            return list;
        }
    }

    public static class HistoryItem implements Serializable {
        /**
         * The id is read from the "_id" key into a long, so a numeric id parses as a number rather
         * than as text.
         */
        @SerializedName("_id")
        private long id;
        @SerializedName("image")
        private String image;
        @SerializedName("name")
        private String name;
        @SerializedName("qishu")
        private int qishu;
        @SerializedName("qishuUnit")
        private String qishuUnit;
        /**
         * time is a long and defaults to 0 when the key is absent. Its unit is not fixed by this
         * class.
         */
        @SerializedName("time")
        private long time;

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getQishu() {
            return qishu;
        }

        public String getQishuUnit() {
            return qishuUnit;
        }

        public long getTime() {
            return time;
        }
    }
}
