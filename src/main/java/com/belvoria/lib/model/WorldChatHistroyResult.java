/*
 * Gson model of a page of world-chat history: BaseListResult carries a list of Data entries. Each
 * entry has the message fields and a nested UserBean for the sender. None of the fields are
 * annotated, so Gson matches JSON keys to the Java field names exactly. Data has a getter and
 * setter for every field, while UserBean exposes only a few read-only getters.
 */
package com.belvoria.lib.model;

import java.io.Serializable;
import java.util.List;

public class WorldChatHistroyResult extends BaseListResult<WorldChatHistroyResult.Data> {

	/**
	 * One history message; its fields map one-to-one onto JSON keys of the same names.
	 */
	public static class Data implements Serializable {
		private int _id;

		private String _class;

		private int uid;

		private String txt;

		private int typeId;

		private String fmt;

		private long updateTime;

		private long roomId;

		/**
		 * Sender profile, or null when the entry has no user key.
		 */
		private UserBean user;

		public int get_id() {
			return _id;
		}

		public void set_id(int _id) {
			this._id = _id;
		}

		public String get_class() {
			return _class;
		}

		public void set_class(String _class) {
			this._class = _class;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getTxt() {
			return txt;
		}

		public void setTxt(String txt) {
			this.txt = txt;
		}

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public String getFmt() {
			return fmt;
		}

		public void setFmt(String fmt) {
			this.fmt = fmt;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public long getRoomId() {
			return roomId;
		}

		public void setRoomId(long roomId) {
			this.roomId = roomId;
		}

		public UserBean getUser() {
			return user;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}

		@Override
		public String toString() {
			return "Data{" +
					"_id=" + _id +
					", _class='" + _class + '\'' +
					", uid=" + uid +
					", txt='" + txt + '\'' +
					", typeId=" + typeId +
					", fmt='" + fmt + '\'' +
					", updateTime=" + updateTime +
					", roomId=" + roomId +
					", user=" + user +
					'}';
		}

		/**
		 * Sender profile with no setters, filled only by Gson. Most fields are read only through
		 * toString.
		 */
		public static class UserBean {

			private int id;
			private long updateTime;
			/**
			 * Typed as Object, so Gson picks the runtime type from the JSON value: a string
			 * becomes String, a number becomes Double and an object becomes a map.
			 */
			private Object username;
			private String password;
			private Object email;
			private String phone;
			private int status;
			private long createTime;
			private int thirdType;
			private Object openId;
			private Object unionId;
			private String avatar;
			private boolean emailVerified;
			private boolean phoneVerified;
			private int channel;
			private int childChannel;
			private String regIp;
			private int sex;
			private int point;
			private String nickname;
			private int role;
			private int coin;
			private int silver;
			private String lbs;
			private String province;
			private String city;
			private int vip;
			private boolean chatReg;
			private String cover;
			private String personLabel;
			/**
			 * Lists rather than the arrays UserInfoResult.Data uses for the same kind of data, and
			 * null when the key is absent.
			 */
			private List<String> photos;
			private List<String> interests;

			public int getId() {
				return id;
			}

			public String getAvatar() {
				return avatar;
			}

			public int getSex() {
				return sex;
			}

			public int getPoint() {
				return point;
			}

			/**
			 * getNickname and getNickName return the same field, as do getAvatar and getHeadImage.
			 */
			public String getNickname() {
				return nickname;
			}

			public String getNickName() {
				return nickname;
			}

			public String getHeadImage() {
				return avatar;
			}

			/**
			 * Widens the int id to long; it gives the same value as getId.
			 */
			public long getUid() {
				return id;
			}

			public int getVip() {
				return vip;
			}


			/**
			 * Prints every field, including the Object-typed ones through their own toString, and
			 * lists print their elements.
			 */
			@Override
			public String toString() {
				return "UserBean{" +
						"_id=" + id +
						", updateTime=" + updateTime +
						", username=" + username +
						", pwd='" + password + '\'' +
						", email=" + email +
						", phone='" + phone + '\'' +
						", status=" + status +
						", createTime=" + createTime +
						", thirdType=" + thirdType +
						", openId=" + openId +
						", unionId=" + unionId +
						", avatar='" + avatar + '\'' +
						", emailVeri=" + emailVerified +
						", phoneVeri=" + phoneVerified +
						", ch=" + channel +
						", childCh=" + childChannel +
						", regIp='" + regIp + '\'' +
						", sex=" + sex +
						", point=" + point +
						", nickname='" + nickname + '\'' +
						", role=" + role +
						", coin=" + coin +
						", silver=" + silver +
						", lbs='" + lbs + '\'' +
						", province='" + province + '\'' +
						", city='" + city + '\'' +
						", vip=" + vip +
						", chatReg=" + chatReg +
						", cover='" + cover + '\'' +
						", personLabel='" + personLabel + '\'' +
						", photos=" + photos +
						", interests=" + interests +
						'}';
			}
		}

	}

}
