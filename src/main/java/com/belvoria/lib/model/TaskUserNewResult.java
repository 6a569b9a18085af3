/*
 * Describes a task list reply whose list handling sits in BaseListResult, with this class fixing
 * the element type to the nested Data. Each Data is one task: id, picture, title, name, reward
 * text, numeric type, plan, end condition and status, an op string with its opid, and money and
 * point amounts. point is the only field with a setter, so it alone can change after parsing.
 * toString prints every field.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskUserNewResult extends BaseListResult<TaskUserNewResult.Data> {

  public static class Data implements Serializable {
    @SerializedName("id") private long id;
    @SerializedName("tmPic") private String tmPic;
    @SerializedName("tmTitle") private String tmTitle;
    @SerializedName("tmName") private String tmName;
    @SerializedName("tmReward") private String tmReward;
    @SerializedName("tmType") private long tmType;
    @SerializedName("tmPlan") private long tmPlan;
    @SerializedName("tmEndCondition") private long tmEndCondition;
    @SerializedName("tmStatus") private long tmStatus;
    @SerializedName("op") private String op;
    @SerializedName("opid") private long opid;
    /**
     * money and point are int while the other numeric fields are long.
     */
    @SerializedName("money") private int money;
    @SerializedName("point") private int point;

    public int getPoint() {
      return point;
    }

    /**
     * Changes only this object in memory, and nothing else in this class reacts to the new value.
     */
    public void setPoint(int point) {
      this.point = point;
    }

    public long getId() {
      return id;
    }

    public String getTmPic() {
      return tmPic;
    }

    public String getTmTitle() {
      return tmTitle;
    }

    public String getTmName() {
      return tmName;
    }

    public String getTmReward() {
      return tmReward;
    }

    public long getTmType() {
      return tmType;
    }

    public long getTmPlan() {
      return tmPlan;
    }

    public long getTmEndCondition() {
      return tmEndCondition;
    }

    public long getTmStatus() {
      return tmStatus;
    }

    public String getOp() {
      return op;
    }

    public long getOpid() {
      return opid;
    }

    public int getMoney() {
      return money;
    }

    @Override public String toString() {
      return "Data{"
          + "id="
          + id
          + ", tmPic='"
          + tmPic
          + '\''
          + ", tmTitle='"
          + tmTitle
          + '\''
          + ", tmName='"
          + tmName
          + '\''
          + ", tmReward='"
          + tmReward
          + '\''
          + ", tmType="
          + tmType
          + ", tmPlan="
          + tmPlan
          + ", tmEndCondition="
          + tmEndCondition
          + ", tmStatus="
          + tmStatus
          + ", op='"
          + op
          + '\''
          + ", opid="
          + opid
          + ", money="
          + money
          + ", point="
          + point
          + '}';
    }
  }

}
