/*
 * Describes an item list reply in which BaseListResult holds the list and each element is a Data.
 * Data gives an item's id, name, logo, status, category, sort order, mark, background picture,
 * server value and a list of Ext entries. Each Ext has a type, name, string id, show flag, weight
 * and height. The logo and background getters turn relative paths into full addresses using the
 * configured image host.
 */
package com.belvoria.lib.model;

import com.belvoria.lib.config.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 道具列表返回
 */

public class ToolsListResult extends BaseListResult<ToolsListResult.Data> {

  public static class Data implements Serializable {

    @SerializedName("_id") private int mId;
    @SerializedName("name") private String mName;
    @SerializedName("logo") private String mLogo;
    @SerializedName("status") private int mStatus;
    @SerializedName("cate") private int mCate;
    @SerializedName("sort") private int mSort;
    @SerializedName("mark") private String mMark;
    @SerializedName("tmpBackPic") private String mBackPic;
    @SerializedName("ext") private List<Ext> mExt;
    @SerializedName("server") private int server;

    public int getServer() {
      return server;
    }

    public int getId() {
      return mId;
    }

    public String getName() {
      return mName;
    }

    public String getLogo() {
      // A value starting with "http", which includes "https", is kept as is. Any other value gets
      // the host prefix, so "icons/a.png" becomes the host followed by "icons/a.png". A null logo
      // throws NullPointerException.
      return mLogo.startsWith("http") ? mLogo : AppConfig.getImageHost() + mLogo;
    }

    public int getStatus() {
      return mStatus;
    }

    public int getCate() {
      return mCate;
    }

    public int getSort() {
      return mSort;
    }

    public String getMark() {
      return mMark;
    }

    public String getBackPic() {
      return mBackPic.startsWith("http") ? mBackPic : AppConfig.getImageHost() + mBackPic;
    }

    public List<Ext> getExt() {
      // A missing list yields a fresh empty list on each call, so items added to it are not kept.
      return mExt == null ? new ArrayList<Ext>() : mExt;
    }

    public class Ext implements Serializable {

      @SerializedName("type") private String mType;
      @SerializedName("name") private String mName;
      @SerializedName("id") private String mId;
      @SerializedName("show") private boolean mShow;
      @SerializedName("weight") private int mWeight;
      @SerializedName("height") private int mHeight;

      public String getId() {
        return mId;
      }

      public String getName() {
        return mName;
      }

      public boolean getShow() {
        return mShow;
      }

      public String getType() {
        return mType;
      }

      public int getWeight() {
        return mWeight;
      }

      public int getHeight() {
        return mHeight;
      }
    }
  }
}
