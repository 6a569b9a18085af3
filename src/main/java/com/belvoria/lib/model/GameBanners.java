/*
 * Describes one banner entry parsed by Gson: display data such as title, picture and url, plus
 * ordering, status and bookkeeping fields. Every field is read-only through getters, so values
 * come only from deserialization.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameBanners implements Serializable {
	@SerializedName("updateTime")
	private long updateTime;
	/**
	 * vias is a list of boxed Integer values, separate from the single int via. A missing key
	 * leaves vias null while via stays 0.
	 */
	@SerializedName("vias")
	private List<Integer> vias;
	@SerializedName("pic")
	private String pic;
	@SerializedName("sort")
	private int sort;
	@SerializedName("opId")
	private String opId;
	@SerializedName("_id")
	private int id;
	@SerializedName("title")
	private String title;
	@SerializedName("via")
	private int via;
	/**
	 * Named after the JSON key _class, because class itself can't be a Java field name; get_class
	 * keeps the same spelling.
	 */
	@SerializedName("_class")
	private String _class;
	@SerializedName("type")
	private String type;
	@SerializedName("url")
	private String url;
	@SerializedName("op")
	private String op;
	@SerializedName("adminId")
	private long adminId;
	@SerializedName("status")
	private int status;

	public List<Integer> getVias() {
		return vias;
	}

	public int getId() {
		return id;
	}

	public String get_class() {
		return _class;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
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

	public int getStatus() {
		return status;
	}

	public int getVia() {
		return via;
	}

	public long getAdminId() {
		return adminId;
	}

	public int getSort() {
		return sort;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The output is labelled GameBanner, and vias is printed through the list's own toString.
	 */
	@Override
	public String toString() {
		return "GameBanner{" +
				"id=" + id +
				", _class='" + _class + '\'' +
				", type='" + type + '\'' +
				", title='" + title + '\'' +
				", pic='" + pic + '\'' +
				", op='" + op + '\'' +
				", opId='" + opId + '\'' +
				", status=" + status +
				", via=" + via +
				", adminId=" + adminId +
				", sort=" + sort +
				", updateTime=" + updateTime +
				", url='" + url + '\'' +
				", vias=" + vias +
				'}';
	}
}
