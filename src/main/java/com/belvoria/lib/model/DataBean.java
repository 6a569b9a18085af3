/*
 * Gson-parsed reply that extends BaseResult with size, total and a DataBeanItem of three values:
 * type, gain and canUp. The item exposes each value under several getter names. Whether callers
 * ask for gold, coin count, status, level status, upgrade or show-dialog, they read one of these
 * three fields.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

public class DataBean extends BaseResult {

    @SerializedName("data")
    private DataBeanItem data;
    @SerializedName("size")
    private int size;
    @SerializedName("total")
    private int total;

    public DataBeanItem getData() {
        return data;
    }

    public void setData(DataBeanItem data) {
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

    public static class DataBeanItem {

        @SerializedName("type")
        private int type;
        @SerializedName("gain")
        private int gain;
        @SerializedName("canUp")
        private boolean canUp;

        public int getType() {
            return type;
        }

        public int getGain() {
            return gain;
        }

        public boolean isCanUp() {
            return canUp;
        }

        /**
         * Alias that returns gain, as getCoinCount also does. A JSON gain of 50 reads as 50
         * through getGain, getGold and getCoinCount.
         */
        public int getGold() {
            return gain;
        }

        public int getCoinCount() {
            return gain;
        }

        /**
         * Alias that returns type, as getLevelStatus also does, so the two always agree.
         */
        public int getStatus() {
            return type;
        }

        public int getLevelStatus() {
            return type;
        }

        /**
         * Alias that returns canUp, as isShowDialog also does, so both are false when the key is
         * absent.
         */
        public boolean isUpgrade() {
            return canUp;
        }

        public boolean isShowDialog() {
            return canUp;
        }
    }
}
