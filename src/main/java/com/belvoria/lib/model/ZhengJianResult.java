package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhengJianResult extends BaseListResult<ZhengJianResult.Data> {

	public static class Data implements Serializable {

		@SerializedName("_id")
		private String id;
		@SerializedName("name")
		private String name;
		@SerializedName("show")
		private boolean show;
		@SerializedName("type")
		private String type;
		@SerializedName("weight")
		private int weight;
		@SerializedName("height")
		private int height;
		@SerializedName("selects")
		private List<String> mSelects;
		@SerializedName("len")
		private int len;
		@SerializedName("custom")
		private boolean custom;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public boolean getShow() {
			return show;
		}

		public String getType() {
			return type;
		}

		public int getWeight() {
			return weight;
		}

		public int getHeight() {
			return height;
		}

		/**
		 * Each call with custom true appends another "自定义" to the same cached list, so two calls
		 * give two entries; call it once and keep the result.
		 */
		public List<String> getSelects() {
			// A null list becomes an empty one, stored back into the field, so the result is never
			// null.
			mSelects = mSelects == null ? new ArrayList<String>() : mSelects;
			if (getCustom()) {
				mSelects.add("自定义");
			}
			return mSelects;
		}

		public int getLen() {
			return len;
		}

		public boolean getCustom() {
			return custom;
		}

	}

}
