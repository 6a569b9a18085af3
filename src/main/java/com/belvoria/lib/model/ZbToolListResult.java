/*
 * Gson model of a paged tool or category list; each Data entry has an id, type, name, status,
 * hasSub flag, mark and two image paths. The image getters turn relative paths into full URLs with
 * AppConfig's image host.
 */
package com.belvoria.lib.model;

import com.belvoria.lib.config.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZbToolListResult extends BaseListResult<ZbToolListResult.Data> {

	public static class Data implements Serializable {

		@SerializedName("_id")
		private int mId;
		@SerializedName("type")
		private int mType;
		@SerializedName("name")
		private String mName;
		@SerializedName("cover")
		private String mCover;
		@SerializedName("status")
		private int mStatus;
		@SerializedName("namePic")
		private String mNamePic;
		@SerializedName("hasSub")
		private int mHasSub;
		@SerializedName("mark")
		private String mMark;

		public int getId() {
			return mId;
		}

		/**
		 * Returns the type field; the method name stays as it is for existing callers.
		 */
		public int gerType() {
			return mType;
		}

		public String getName() {
			return mName;
		}

		/**
		 * A cover already starting with "http" is returned as is; otherwise the host is prefixed,
		 * so "/a.png" becomes getImageHost() + "/a.png". A null cover throws NullPointerException
		 * on startsWith.
		 */
		public String getCover() {
			return mCover.startsWith("http")? mCover : AppConfig.getImageHost() + mCover;
		}

		public int getStatus() {
			return mStatus;
		}

		/**
		 * Same rule as getCover, applied to namePic.
		 */
		public String getNamePic() {
			return mNamePic.startsWith("http") ? mNamePic : AppConfig.getImageHost() + mNamePic;
		}

		public int getHasSub() {
			return mHasSub;
		}

		public String getMark() {
			return mMark;
		}

	}

}
