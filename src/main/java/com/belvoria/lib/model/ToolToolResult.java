/*
 * Holds the reply for a single item's details: one Data object with a class name, name, logo,
 * background picture, mark, server and status values and an int id. Values come from Gson, and
 * there are only getters.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 道具详情返回
 */

public class ToolToolResult extends BaseResult {

  @SerializedName("data") private Data data;

  public Data getData() {
    return data;
  }

  public static class Data implements Serializable {

    /**
     * The JSON key "_class" maps to clazz, since class is a reserved word in Java.
     */
    @SerializedName("_class") private String clazz;
    @SerializedName("name") private String name;
    @SerializedName("tmpBackPic") private String tmpBackPic;
    @SerializedName("mark") private String mark;
    @SerializedName("server") private int server;
    @SerializedName("logo") private String logo;
    @SerializedName("_id") private int id;
    @SerializedName("status") private int status;

    public int getId() {
      return id;
    }

    public String getClazz() {
      return clazz;
    }

    public String getName() {
      return name;
    }

    public String getLogo() {
      return logo;
    }

    /**
     * Returns the stored background address unchanged, without the image-host prefix that
     * ToolsListResult adds.
     */
    public String getBackPic() {
      return tmpBackPic;
    }

    public String getMark() {
      return mark;
    }

    public int getServer() {
      return server;
    }

    public int getStatus() {
      return status;
    }
  }
}
