/*
 * Gson model of a paged tool list whose Data entries carry an id, type, name, status, mark and a
 * logo path. The logo path is turned into a full URL on read.
 */
package com.belvoria.lib.model;

import com.belvoria.lib.config.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZbToolResult extends BaseListResult<ZbToolResult.Data> {

	public static class Data implements Serializable {

		@SerializedName("_id")
		private int mId;
		@SerializedName("type")
		private int mType;
		@SerializedName("name")
		private String mName;
		/**
		 * The JSON key is logo, but the field is named mImg and read through getImg.
		 */
		@SerializedName("logo")
		private String mImg;
		@SerializedName("status")
		private int mStatus;
		@SerializedName("mark")
		private String mMark;

		public int getId() {
			return mId;
		}

		public int gerType() {
			return mType;
		}

		public String getName() {
			return mName;
		}

		/**
		 * Always prefixes the image host, with no check for an absolute URL, and a null logo
		 * yields the host followed by the text "null".
		 */
		public String getImg() {
			return AppConfig.getImageHost() + mImg;
		}

		public int getStatus() {
			return mStatus;
		}

		public String getMark() {
			return mMark;
		}

	}

}
