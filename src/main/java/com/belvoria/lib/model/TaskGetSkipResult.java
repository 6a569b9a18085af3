/*
 * Wraps one Data object under "data" holding four int counters read from JSON: skip and the RP
 * values newRP, dailyRP and vipRP. Only getters exist, so the values come from parsing. Both
 * toString methods list every field for logging.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class TaskGetSkipResult extends BaseResult {

  @SerializedName("data")
  private Data mData;

  public Data getData() {
    return mData;
  }

  @Override public String toString() {
    return "TaskGetSkipResult{" + "mData=" + mData + '}';
  }

  public static class Data implements Serializable {
    @SerializedName("skip") private int skip;
    @SerializedName("newRP") private int newRP;
    @SerializedName("dailyRP") private int dailyRP;
    @SerializedName("vipRP") private int vipRP;

    public int getSkip() {
      return skip;
    }

    public int getNewRP() {
      return newRP;
    }

    public int getDailyRP() {
      return dailyRP;
    }

    public int getVipRP() {
      return vipRP;
    }

    @Override public String toString() {
      return "Data{"
          + "skip="
          + skip
          + ", newRP="
          + newRP
          + ", dailyRP="
          + dailyRP
          + ", vipRP="
          + vipRP
          + '}';
    }
  }
}
