/*
 * Gson model of a paged list of form-field definitions. Each Data entry has an id, name, show
 * flag, type, weight, height, a maximum length and a list of allowed choices. When custom is true,
 * getSelects adds a "自定义" choice to that list.
 */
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
		/**
		 * Null when the key is absent; getSelects replaces null with an empty list on first call.
		 */
		@SerializedName("selects")
		private List<String> mSelects;
		@SerializedName("len")
		private int len;
		/**
		 * Read by getSelects each time, so its value decides whether "自定义" is added.
		 */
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
		 * With custom true, "自定义" is appended to the same cached list once, so repeated calls
		 * give the same entries.
		 */
		public List<String> getSelects() {
			// Keeps the new list in the field, so every later call and every caller holding the
			// result share one list.
			mSelects = mSelects == null ? new ArrayList<String>() : mSelects;
			// With custom true, ["a","b"] becomes ["a","b","自定义"] on the first call, and the
			// contains check leaves it unchanged after that. If the server already sent "自定义",
			// nothing is added.
			if (getCustom() && !mSelects.contains("自定义")) {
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
