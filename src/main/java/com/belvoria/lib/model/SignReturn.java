/*
 * Holds the reply to a sign action: one Data object with month, user id, a string id, coins, a
 * re-sign count, arrays of signed and retroactive days, and a draws map. Fields are filled only by
 * Gson, since there are no setters.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class SignReturn extends BaseResult {

  @SerializedName("data")
  private Data data;

  public Data getData() {
    return data;
  }

  @Override public String toString() {
    return "SignReturn{" + "data=" + data + '}';
  }

  public static class Data implements Serializable {
    @SerializedName("month") private long month;
    @SerializedName("uid") private long uid;
    @SerializedName("_id") private String _id;
    @SerializedName("reSignCnt") private int reSignCnt;
    @SerializedName("coin") private long coin;

    /**
     * Gson turns the JSON object's string keys into Integer keys, and a key that is not a number
     * makes the parse fail.
     */
    @SerializedName("draws") private Map<Integer, Boolean> draws;

    @SerializedName("retroactive") private int[] retroactive;
    /**
     * Both arrays are handed out by reference from their getters.
     */
    @SerializedName("days") private int[] days;

    public String get_id() {
      return _id;
    }

    public long getMonth() {
      return month;
    }

    public long getUid() {
      return uid;
    }

    public int[] getRetroactive() {
      return retroactive;
    }

    public int[] getDays() {
      return days;
    }

    public long getCoin() {
      return coin;
    }

    public Map<Integer, Boolean> getDraws() {
      return draws;
    }

    @Override public String toString() {
      // Arrays.toString prints the array contents, or "null" for a missing array, rather than the
      // array's identity.
      return "Data{"
          + "month="
          + month
          + ", uid="
          + uid
          + ", retroactive="
          + Arrays.toString(retroactive)
          + ", _id='"
          + _id
          + '\''
          + ", reSignCnt="
          + reSignCnt
          + ", days="
          + Arrays.toString(days)
          + ", coin="
          + coin
          + ", draws="
          + draws
          + '}';
    }

    public int getReSignCnt() {
      return reSignCnt;
    }
  }
}
