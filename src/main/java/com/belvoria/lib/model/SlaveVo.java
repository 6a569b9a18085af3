/*
 * Describes a reply that carries one SlaveInfo under "data" together with page size and total.
 * SlaveInfo gives a level, worth, star level, balance, master id, head and nickname, a "now" value
 * and a list of SlaveEntry records. Each SlaveEntry holds the income figures, work, status, timing
 * and identity of one entry. The outer class has setters, while the nested classes have only
 * getters, so their values come from Gson. All three levels are Serializable, so the whole tree
 * serializes together.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SlaveVo extends BaseResult implements Serializable {

  /**
   * Null when the reply has no "data" key, and getData then returns null.
   */
  @SerializedName("data") private SlaveInfo data;
  @SerializedName("size") private int size;
  @SerializedName("total") private int total;

  public SlaveInfo getData() {
    return data;
  }

  public void setData(SlaveInfo data) {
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

  public static class SlaveInfo implements Serializable {

    @SerializedName("slaveLevel") private int slaveLevel;
    @SerializedName("worth") private int worth;
    @SerializedName("starLevel") private int starLevel;
    @SerializedName("masterId") private long masterId;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a String for a string, a Double
     * for a number, a map for an object, and null for null. Callers must check the type before
     * use, and the same holds for masterNickname.
     */
    @SerializedName("masterHead") private Object masterHead;
    @SerializedName("masterNickname") private Object masterNickname;
    @SerializedName("availableBalance") private long availableBalance;

    public Object getMasterNickname() {
        return masterNickname;
    }

    public int getSlaveLevel() {
      return slaveLevel;
    }

    public int getWorth() {
      return worth;
    }

    public int getStarLevel() {
      return starLevel;
    }

    public long getMasterId() {
      return masterId;
    }

    public Object getMasterHead() {
      return masterHead;
    }

    public long getAvailableBalance() {
      return availableBalance;
    }

    public long getNow() {
      return now;
    }

    public List<SlaveEntry> getSlave() {
      return slave;
    }

    /**
     * Declaration order does not matter to Gson, so these fields are read like the ones above even
     * though they sit after the getters.
     */
    @SerializedName("now") private long now;
    @SerializedName("slave") private List<SlaveEntry> slave;

    public static class SlaveEntry implements Serializable {

      @SerializedName("monster") private boolean monster;
      @SerializedName("extIncome") private int extIncome;
      @SerializedName("attenuationIncome") private int attenuationIncome;
      @SerializedName("worth") private int worth;
      @SerializedName("username") private String username;
      @SerializedName("_id") private long id;
      @SerializedName("nickname") private String nickname;
      @SerializedName("income") private int income;
      @SerializedName("work") private String work;
      @SerializedName("status") private int status;
      @SerializedName("masterId") private long masterId;
      @SerializedName("avatar") private String avatar;
      @SerializedName("slaveLevel") private int slaveLevel;
      /**
       * Held as long, unlike the int income fields beside it. A JSON number past the int range
       * makes the parse of those int fields fail.
       */
      @SerializedName("endWorkTime") private long endWorkTime;
      @SerializedName("expectIncome") private long expectIncome;

      public int getAttenuationIncome() {
        return attenuationIncome;
      }

      public int getExtIncome() {
        return extIncome;
      }

      public String getUsername() {
        return username;
      }

      public long getId() {
        return id;
      }

      public int getWorth() {
        return worth;
      }

      public int getMasterHeadOrWorth() {
        return worth;
      }

      public long getMasterId() {
        return masterId;
      }

      public String getNickname() {
        return nickname;
      }

      public boolean getMonster() {
        return monster;
      }

      public long getEndWorkTime() {
        return endWorkTime;
      }

      public long getExpectIncome() {
        return expectIncome;
      }

      public int getIncome() {
        return income;
      }

      public int getStatus() {
        return status;
      }

      public String getWork() {
        return work;
      }

      public String getAvatar() {
        return avatar;
      }

      public int getSlaveLevel() {
        return slaveLevel;
      }
    }
  }
}
