/*
 * Holds the payload read from the response's "data" key: five lists of banners, natives, new
 * tools, top tools and categories, each parsed by Gson into its own nested class. Each list getter
 * returns a new empty ArrayList when its key was missing, so callers can iterate without null
 * checks. Cates adds one more level, holding its own list of CatesList items under the same
 * null-to-empty rule. NewTools, HotTools and CatesList read the same six keys.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainResult extends BaseResult {

	/**
	 * Stays null when the response has no "data" key, and getData returns it as is, so callers
	 * must check it before reading any list.
	 */
	@SerializedName("data")
	private Data mData;

	public Data getData() {
		return mData;
	}


	public static class Data implements Serializable {

		@SerializedName("banners")
		private List<Banners> banners;
		@SerializedName("natives")
		private List<Natives> natives;
		@SerializedName("newTools")
		private List<NewTools> newTools;
		/**
		 * The JSON key is "topTools" while the field and getter use hotTools, so a search for the
		 * key name finds only this annotation.
		 */
		@SerializedName("topTools")
		private List<HotTools> hotTools;
		@SerializedName("cates")
		private List<Cates> cates;



		/**
		 * The empty list is created per call and never stored, so items added to it are lost and
		 * two calls on a missing key return two different lists; when the key is present the
		 * parsed list itself is returned.
		 */
		public List<Banners> getBanners() {
			return banners == null ? new ArrayList<Banners>() : banners;
		}

		public List<Natives> getNatives() {
			return natives == null ? new ArrayList<Natives>() : natives;
		}

		public List<NewTools> getNewTools () {
			return newTools == null ? new ArrayList<NewTools>() : newTools;
		}

		public List<HotTools> getHotTools () {
			return hotTools == null ? new ArrayList<HotTools>() : hotTools;
		}

		public List<Cates> getCates () {
			return cates == null ? new ArrayList<Cates>() : cates;
		}



		/**
		 * Cates and the other item classes here are inner, not static, classes, so code outside
		 * Data needs a Data instance to construct one with new.
		 */
		public class Cates implements Serializable {
			@SerializedName("id")
			private int id;
			@SerializedName("title")
			private String title;
			@SerializedName("logo")
			private String logo;
			@SerializedName("list")
			private List<CatesList> lists;

			public String getTitle() {
				return title;
			}

			public String getLogo() {
				return logo;
			}

			public int getId() {
				return id;
			}

			public List<CatesList> getLists() {
				return lists == null ? new ArrayList<CatesList>() : lists;
			}

			public class CatesList implements Serializable {
				@SerializedName("_id")
				private int id;
				@SerializedName("name")
				private String name;
				@SerializedName("logo")
				private String logo;
				@SerializedName("mark")
				private String mark;
				/**
				 * tmpBackPicIos is exposed through getBackPic, so the getter name differs from the
				 * key; the same mapping repeats in NewTools and HotTools.
				 */
				@SerializedName("tmpBackPicIos")
				private String tmpBackPicIos;
				/**
				 * point is kept as a String here, unlike the int point fields of other models, so
				 * numeric use needs parsing first.
				 */
				@SerializedName("point")
				private String point;

				public int getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public String getLogo() {
					return logo;
				}

				public String getBackPic() {
					return tmpBackPicIos;
				}

				public String getMark() {
					return mark;
				}

				public String getPoint() {
					return point;
				}

			}
		}


		public class NewTools implements Serializable {
			@SerializedName("_id")
			private int id;
			@SerializedName("name")
			private String name;
			@SerializedName("logo")
			private String logo;
			@SerializedName("mark")
			private String mark;
			@SerializedName("tmpBackPicIos")
			private String tmpBackPicIos;
			@SerializedName("point")
			private String point;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getLogo() {
				return logo;
			}

			public String getBackPic() {
				return tmpBackPicIos;
			}

			public String getMark() {
				return mark;
			}

			public String getPoint() {
				return point;
			}

		}


		public class HotTools implements Serializable {
			@SerializedName("_id")
			private int id;
			@SerializedName("name")
			private String name;
			@SerializedName("logo")
			private String logo;
			@SerializedName("mark")
			private String mark;
			@SerializedName("tmpBackPicIos")
			private String tmpBackPicIos;
			@SerializedName("point")
			private String point;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getLogo() {
				return logo;
			}

			public String getBackPic() {
				return tmpBackPicIos;
			}

			public String getMark() {
				return mark;
			}

			public String getPoint() {
				return point;
			}

		}


		public class Banners implements Serializable {
			@SerializedName("_id")
			private int id;
			@SerializedName("title")
			private String title;
			/**
			 * The JSON key "_class" maps to clazz because class is a reserved word in Java and
			 * cannot name a field.
			 */
			@SerializedName("_class")
			private String clazz;
			@SerializedName("type")
			private String type;
			@SerializedName("pic")
			private String pic;
			@SerializedName("op")
			private String op;
			@SerializedName("opId")
			private String opId;
			@SerializedName("status")
			private String status;
			@SerializedName("via")
			private String via;

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getClazz() {
				return clazz;
			}

			public String getType() {
				return type;
			}

			public String getPic() {
				return pic;
			}

			public String getOp() {
				return op;
			}

			public String getOpId() {
				return opId;
			}

			public String getStatus() {
				return status;
			}

			public String getVia() {
				return via;
			}

		}

		public class Natives implements Serializable {
			@SerializedName("_id")
			private int id;
			@SerializedName("_class")
			private String clazz;
			@SerializedName("name")
			private String name;
			@SerializedName("mark")
			private String mark;
			@SerializedName("cover")
			private String cover;
			@SerializedName("namePic")
			private String namePic;
			@SerializedName("status")
			private String status;
			@SerializedName("parentId")
			private String parentId;
			/**
			 * hasSub is read as a String, not a boolean, so any test on it has to compare text.
			 */
			@SerializedName("hasSub")
			private String hasSub;
			@SerializedName("type")
			private String type;

			public int getId() {
				return id;
			}

			public String getClazz() {
				return clazz;
			}

			public String getName() {
				return name;
			}

			public String getCover() {
				return cover;
			}

			public String getStatus() {
				return status;
			}

			public String getParentId() {
				return parentId;
			}

			public String getHasSub() {
				return hasSub;
			}

			public String getNamePic() {
				return namePic;
			}

			public String getMark() {
				return mark;
			}

		}



	}

}
