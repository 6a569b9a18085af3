/*
 * Wraps a message setting response: a DisturbSetting under "data" plus size and total counters,
 * all of which have setters so the object can also be filled in code.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 消息设置
 */
public class MessageSettingVo extends BaseResult implements Serializable {
    
    @SerializedName("data")
    private DisturbSetting data;

    @SerializedName("size")
    private int size;

    @SerializedName("total")
    private int total;

    public DisturbSetting getData() {
        return data;
    }

    public void setData(DisturbSetting data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * DisturbSetting has no setters; its two flags and its st and et values come only from
     * parsing, defaulting to false and 0 when their keys are absent.
     */
    public static class DisturbSetting implements Serializable {

        @SerializedName("message")
        private boolean message;

        @SerializedName("disturb")
        private boolean disturb;

        @SerializedName("st")
        private long startTime;

        @SerializedName("et")
        private long endTime;

        public boolean isMessage() {
            return message;
        }

        public boolean isDisturb() {
            return disturb;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Returns the raw st value unchanged, the same as getStartTime, with no conversion to
         * hours; getEndHour likewise mirrors getEndTime.
         */
        public long getStartHour() {
            return startTime;
        }

        public long getEndHour() {
            return endTime;
        }

        /**
         * isMessageOn and isDisturbOn return the same fields as isMessage and isDisturb.
         */
        public boolean isMessageOn() {
            return message;
        }

        public boolean isDisturbOn() {
            return disturb;
        }

    }
}
