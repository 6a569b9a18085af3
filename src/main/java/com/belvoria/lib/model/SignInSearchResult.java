/*
 * Reads a sign-in status reply that wraps a single Data object under the "data" key. Data records,
 * for a user id, the week, days signed, today's sign value, re-sign count and flag, retroactive
 * value and a reward string. Every numeric field is long and only getters exist, so values come
 * from Gson parsing. toString nests Data's own text for logging.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class SignInSearchResult extends BaseResult {

  /**
   * The Java name differs from the JSON key. SerializedName keeps them matched, so the field can
   * be renamed but the key string must stay as the reply sends it.
   */
  @SerializedName("data")
  private Data mData;

  public Data getData() {
    return mData;
  }

  @Override public String toString() {
    // A missing data object prints as "null" here instead of throwing.
    return "SignInSearchResult{" + "mData=" + mData + '}';
  }

  public static class Data implements Serializable {
    @SerializedName("week")
    private long week;

    @SerializedName("haveReSign") private long haveReSign;
    @SerializedName("_id") private String _id;
    @SerializedName("todaySign") private long todaySign;
    @SerializedName("uid") private long uid;
    @SerializedName("retroactive") private long retroactive;
    @SerializedName("reward") private String reward;
    @SerializedName("days") private long days;
    @SerializedName("reSignCnt") private long reSignCnt;

    public long getWeek() {
      return week;
    }

    public long getUid() {
      return uid;
    }

    public long getRetroactive() {
      return retroactive;
    }

    public String get_id() {
      return _id;
    }

    public long getDays() {
      return days;
    }

    public String getReward() {
      return reward;
    }

    public long getReSignCnt() {
      return reSignCnt;
    }

    public long getHaveReSign() {
      return haveReSign;
    }

    public long getTodaySign() {
      return todaySign;
    }

    @Override public String toString() {
      return "Data{"
          + "week="
          + week
          + ", uid="
          + uid
          + ", retroactive="
          + retroactive
          + ", _id='"
          + _id
          + '\''
          + ", days="
          + days
          + ", reward='"
          + reward
          + '\''
          + ", reSignCnt="
          + reSignCnt
          + ", haveReSign="
          + haveReSign
          + ", todaySign="
          + todaySign
          + '}';
    }
  }
}
