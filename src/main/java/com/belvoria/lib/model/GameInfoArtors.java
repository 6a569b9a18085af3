/*
 * Serves as one broad record that Gson fills from differently shaped JSON messages. It covers user
 * profile keys, room and status keys, coin counts, word and text keys, and id arrays such as
 * kicks, pks and uids. It also holds a nested paint object, a nested data object with a dice
 * value, and a list of actor records. Any key absent from a given message leaves its field at its
 * default (0, false or null), so a reader must check the fields it relies on for that message.
 * Four fields carry no annotation, and together with the setters they let code mark state such as
 * speak, check and died on a parsed instance.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameInfoArtors implements Serializable{

	@SerializedName("shId")
	private int shId;
	/**
	 * JSON key uid lands in the field id as a long and is read back through getUid, while shId,
	 * sex and point are ints.
	 */
	@SerializedName("uid")
	private long id;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("sex")
	private int sex;
	@SerializedName("point")
	private int point;
	@SerializedName("role")
	private long role;
	@SerializedName("roomId")
	private long roomId;
	@SerializedName("status")
	private int status;
	@SerializedName("cCoin")
	private long cCoin;
	@SerializedName("ucCoin")
	private long ucCoin;
	@SerializedName("limit")
	private int limit;
	/**
	 * kicks, pks and uids are primitive long arrays. An absent key leaves null, not an empty
	 * array, and the getters return the array itself, so writing into it changes this object.
	 */
	@SerializedName("kicks")
	private long[] kicks;
	@SerializedName("activityStatus")
	private int activityStatus;
	/**
	 * Key txt is stored in mtxt and read and written through getMtxt and setMtxt.
	 */
	@SerializedName("txt")
	private String mtxt;
	@SerializedName("dead")
	private boolean dead;
	@SerializedName("words")
	private String[] words;
	@SerializedName("paint") //草图信息实体类
	private Paints mCoordinateData;
	@SerializedName("province")
	private String province;
	@SerializedName("city")
	private String city;
	@SerializedName("code")
	private int code;
	@SerializedName("tip")
	private String tip;
	@SerializedName("count")
	private int count;
	@SerializedName("actId")
	private int actId;
	@SerializedName("owner")
	private boolean owner;
	@SerializedName("sort")
	private int sort;
	/**
	 * Key list is an array of string arrays kept in mListEnd. It is separate from mList, which has
	 * no annotation and goes through getList and setList.
	 */
	@SerializedName("list")
	private ArrayList<String[]> mListEnd;
	/**
	 * speak, check, mList and died have no annotation, so under Gson's default naming they match
	 * JSON keys spelled like the fields; their setters let code set them after parsing.
	 */
	private boolean speak;
	private boolean check; // 多选
	private List<String> mList;
	/**
	 * frUid and toUid are boxed Long, so a missing key reads as null rather than 0. Unboxing
	 * either into a long without a null check throws NullPointerException.
	 */
	@SerializedName("frUid")
	private Long frUid;
	@SerializedName("toUid")
	private Long toUid;
	@SerializedName("msg")
	private String msg;
	@SerializedName("fmt")
	private String fmt;
	@SerializedName("word")
	private String word;
	@SerializedName("sys")
	private String sys;
	@SerializedName("pks")
	private long[] pks;
	@SerializedName("die")
	private long die;
	@SerializedName("totalPoint")
	private int totalPoint;
	@SerializedName("number")
	private int number;
	@SerializedName("winner")
	private long winner;
	@SerializedName("uids")
	private long[] uids;
	@SerializedName("punish")
	private String[] punish;
	@SerializedName("undercover")
	private long undercover; //卧底
	@SerializedName("right")
	private int right; //权利
	@SerializedName("ucWord")
	private String ucWord;
	@SerializedName("cWord")
	private String cWord;
	/**
	 * Key ucStatus is stored as useStatus and read with getUseStatus.
	 */
	@SerializedName("ucStatus")
	private int useStatus;
	/**
	 * Nested object under the data key. Only its dice value is kept, and the field is null when a
	 * message has no data.
	 */
	@SerializedName("data")
	private Data data;
	@SerializedName("buyUser")
	private boolean buyUser;
	@SerializedName("newType")
	private int newType;
	@SerializedName("vip")
	private int vip;//等级
	@SerializedName("rePubCoin")
	private int rePubCoin;
	/**
	 * Key actors holds a list of GameInfoArtorsTwo records, and getActors returns the stored
	 * reference.
	 */
	@SerializedName("actors")
	private List<GameInfoArtorsTwo> mActors;
	private String died;

	public int getNewType() {
		return newType;
	}

	public void setNewType(int newType) {
		this.newType = newType;
	}

	public int getCode() {
		return code;
	}

	public boolean isBuyUser() {
		return buyUser;
	}

	public void setBuyUser(boolean buyUser) {
		this.buyUser = buyUser;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public int getActId() {
		return actId;
	}

	public int getCount() {
		return count;
	}

	public String getTip() {
		return tip;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean getSpeak() {
		return speak;
	}

	public void setSpeak(boolean speak) {
		this.speak = speak;
	}

	/**
	 * totalPoint and number are both parsed and settable, so a value read later may be one set in
	 * code rather than the parsed one.
	 */
	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public Paints getCoordinateData() {
		return mCoordinateData;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String[] getWords() {
		return words;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public boolean getCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getRight() {
		return right;
	}

	public long getUndercover() {
		return undercover;
	}

	public int getUseStatus() {
		return useStatus;
	}

	public int getRePubCoin() {
		return rePubCoin;
	}

	public String getDied() {
		return died;
	}

	public void setDied(String died) {
		this.died = died;
	}

	public long[] getUids() {
		return uids;
	}

	public int getTotalPoint() {
		return totalPoint;
	}

	public List<GameInfoArtorsTwo> getActors() {
		return mActors;
	}

	public ArrayList<String[]> getmListEnd() {
		return mListEnd;
	}

	public void setmListEnd(ArrayList<String[]> mListEnd) {
		this.mListEnd = mListEnd;
	}

	public Data getData() {
		return data;
	}

	public String getUcWord() {
		return ucWord;
	}

	public String getcWord() {
		return cWord;
	}

	public String[] getPunish() {
		return punish;
	}

	public long getWinner() {
		return winner;
	}

	public int getNumber() {
		return number;
	}

	public void setShId(int shId) {
		this.shId = shId;
	}

	public long getDie() {
		return die;
	}

	public long[] getPks() {
		return pks;
	}

	public String getSys() {
		return sys;
	}

	public String getWord() {
		return word;
	}

	/**
	 * msg and fmt are settable, so an instance can be built in code with just these text fields
	 * filled and everything else left at defaults.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setFmt(String fmt) {
		this.fmt = fmt;
	}

	public String getMsg() {
		return msg;
	}

	public String getFmt() {
		return fmt;
	}

	public Long getToUid() {
		return toUid;
	}

	public void setToUid(Long toUid) {
		this.toUid = toUid;
	}

	public Long getFrUid() {
		return frUid;
	}

	public void setFrUid(Long frUid) {
		this.frUid = frUid;
	}

	public List<String> getList() {
		return mList;
	}

	public void setList(List<String> list) {
		this.mList = list;
	}

	public String getMtxt() {
		return mtxt;
	}

	public void setMtxt(String txt) {
		this.mtxt = txt;
	}

	public int getShId() {
		return shId;
	}

	public long getUid() {
		return id;
	}

	public String getNickname() {
		return nickname;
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

	public long getRoomId() {
		return roomId;
	}

	public long getRole() {
		return role;
	}

	/**
	 * Returns the cCoin key's value; its counterpart getuCCoin returns ucCoin, with differing
	 * capitalisation between the two getter names.
	 */
	public long getCCoin() {
		return cCoin;
	}

	public long getuCCoin() {
		return ucCoin;
	}

	public int getStatus() {
		return status;
	}

	public int getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public long[] getKicks() {
		return kicks;
	}

	/**
	 * Implements Serializable because the outer class keeps it in a non-transient field, which
	 * Java serialization writes along with the rest.
	 */
	public static class Data implements Serializable{

		@SerializedName("dice")
		private int dice;

		public int getDice() {
			return dice;
		}
	}

	/**
	 * Prints every field; the long and String arrays go through Arrays.toString so that their
	 * contents show, while lists use their own toString.
	 */
	@Override
	public String toString() {
		return "GameInfoArtors{" +
				"shId=" + shId +
				", id=" + id +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", sex=" + sex +
				", point=" + point +
				", role=" + role +
				", roomId=" + roomId +
				", status=" + status +
				", cCoin=" + cCoin +
				", ucCoin=" + ucCoin +
				", limit=" + limit +
				", kicks=" + Arrays.toString(kicks) +
				", activityStatus=" + activityStatus +
				", mtxt='" + mtxt + '\'' +
				", dead=" + dead +
				", words=" + Arrays.toString(words) +
				", mCoordinateData=" + mCoordinateData +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", code=" + code +
				", tip='" + tip + '\'' +
				", count=" + count +
				", actId=" + actId +
				", owner=" + owner +
				", sort=" + sort +
				", mListEnd=" + mListEnd +
				", speak=" + speak +
				", check=" + check +
				", mList=" + mList +
				", frUid=" + frUid +
				", toUid=" + toUid +
				", msg='" + msg + '\'' +
				", fmt='" + fmt + '\'' +
				", word='" + word + '\'' +
				", sys='" + sys + '\'' +
				", pks=" + Arrays.toString(pks) +
				", die=" + die +
				", totalPoint=" + totalPoint +
				", number=" + number +
				", winner=" + winner +
				", uids=" + Arrays.toString(uids) +
				", punish=" + Arrays.toString(punish) +
				", undercover=" + undercover +
				", right=" + right +
				", ucWord='" + ucWord + '\'' +
				", cWord='" + cWord + '\'' +
				", useStatus=" + useStatus +
				", data=" + data +
				", rePubCoin=" + rePubCoin +
				", mActors=" + mActors +
				", died='" + died + '\'' +
				'}';
	}
}
