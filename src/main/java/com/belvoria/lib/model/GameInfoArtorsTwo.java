/*
 * Holds one player or game-event record that Gson builds from a JSON message and that can also be
 * passed along as a Serializable value. Each annotated field is filled from the JSON key named in
 * its @SerializedName, so a Java field can be renamed freely but the key string has to match the
 * sender. The one type mixes profile, wallet, round, chat-routing and result fields, and nests a
 * second instance of itself under "actors" and a small Data object under "data". Any one message
 * therefore fills only some fields, and the rest keep Java defaults. Most fields are read through
 * getters only; a subset also has setters.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Java serialization of an instance also writes mActors, data and mCoordinateData, so each of
 * those types has to be Serializable too, or writing fails with NotSerializableException.
 */
public class GameInfoArtorsTwo implements Serializable{

    /* 基本信息 */
    @SerializedName("shId")
    private int shId;
    /**
     * The key "uid" fills the field id, which is read back through getUid; the class offers no
     * setter for it, so within this class only parsing sets it.
     */
    @SerializedName("uid")
    private long id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    //排名
    @SerializedName("point")
    private int point;
    //身份
    @SerializedName("role")
    private long role;
    //房间号
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("status")
    private int status;
    //现有乐币
    @SerializedName("coin")
    private long cCoin;
    //undercover货币
    @SerializedName("ucCoin")
    private long ucCoin;
    //本轮最大单注限制
    @SerializedName("limit")
    private int limit;
    //本轮潜在代踢者
    @SerializedName("kicks")
    private long[] kicks;
    //活动状态
    @SerializedName("activityStatus")
    private int activityStatus;
    //输入的文字内容
    @SerializedName("txt")
    private String mtxt;
    //是否死亡
    @SerializedName("dead")
    private boolean dead;
    //词语
    @SerializedName("words")
    private String[] words;
    //绘画坐标数据
    @SerializedName("paint")
    private Paints mCoordinateData;
    //省
    @SerializedName("province")
    private String province;
    //市
    @SerializedName("city")
    private String city;
    //返回码
    @SerializedName("code")
    private int code;
    //提示内容
    @SerializedName("tip")
    private String tip;
    @SerializedName("count")
    private int count;
    @SerializedName("rePubCoin")
    private int rePubCoin;

    /**
     * 用户是否是房主
     */
    @SerializedName("owner")
    private boolean owner;
    /**
     * 排序
     */
    @SerializedName("sort")
    private int sort;
    /**
     * Each element of the "list" array has to be a JSON array of strings, read as String[]; when
     * the key is absent the field stays null rather than becoming an empty list.
     */
    @SerializedName("list")
    private ArrayList<String[]> mListEnd;
    private boolean check;


    /**
     * Returns the parsed "code"; because the field is a primitive int, a message without that key
     * and one with code 0 both return 0.
     */
    public int getCode() {
        return code;
    }


    /**
     * Hands out the stored list itself, not a copy, so a caller that edits it changes this record.
     */
    public ArrayList<String[]> getListEnd() {
        return mListEnd;
    }

    public void setListEnd(ArrayList<String[]> listEnd) {
        mListEnd = listEnd;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }



    /**
     * speak, like check, has no annotation, and it is read through getSpeak rather than an
     * is-prefixed accessor.
     */
    private boolean speak;
    @SerializedName("buyUser")
    private boolean buyUser;


    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isBuyUser() {
        return buyUser;
    }

    public void setBuyUser(boolean buyUser) {
        this.buyUser = buyUser;
    }

    public int getRePubCoin() {
        return rePubCoin;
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


    //用户当前总积分  乐币
    @SerializedName("totalPoint")
    private int totalPoint;
    //本局结果
    @SerializedName("right")
    private int right;
    //某人猜中的字数
    @SerializedName("number")
    private int number;


    /**
     * The annotation still binds winner to the key "winner" even though a comment sits between
     * them; without that key the long stays 0.
     */
    @SerializedName("winner")
    //本轮胜利者(未定义则无)
    private long winner;
    //最后几个中奖者
    @SerializedName("uids")
    private long[] uids;
    //定义undercover惩罚措施
    @SerializedName("punish")
    private String[] punish;
    //当局undercover
    @SerializedName("undercover")
    private long undercover;
    //undercover词
    @SerializedName("ucWord")
    private String ucWord;
    //非卧底词语
    @SerializedName("cWord")
    private String cWord;

    //卧底功能状态
    @SerializedName("ucStatus")
    private int useStatus;
    /**
     * data is null unless the message has a "data" object, so callers have to check getData()
     * before calling getDice().
     */
    @SerializedName("data")
    private Data data;
    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }
    /**
     * Returns the object parsed from the "paint" key, or null when the message carries none.
     */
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

    /**
     * Reads the value Gson parsed from the key "ucStatus"; the field is named useStatus, so a
     * search for the key name will not find this accessor.
     */
    public int getUseStatus() {
        return useStatus;
    }

    /**
     * died is an unannotated String, separate from die, the long parsed from "die"; only died can
     * be changed through a setter.
     */
    private String died;
    public String getDied() {
        return died;
    }

    public void setDied(String died) {
        this.died = died;
    }
    //主播信息
    @SerializedName("actors")
    private GameInfoArtorsTwo mActors;

    @SerializedName("msg")
    private String msg;
    @SerializedName("fmt")
    private String fmt;
    //发送者的uid
    @SerializedName("frUid")
    private Long frUid;
    //接受者的uid
    @SerializedName("toUid")
    private Long toUid;
    /**
     * mList has no annotation, so under default naming it reads the JSON key "mList"; it is
     * unrelated to mListEnd, which is bound to "list".
     */
    private List<String> mList;


    @SerializedName("word")
    private String word;
    @SerializedName("sys")
    private String sys;
    @SerializedName("pks")
    private long[] pks;
    @SerializedName("die")
    private long die;


    public Data getData() {
        return data;
    }


    public int getTotalPoint() {
        return totalPoint;
    }

    public int getActId() {
        return actId;
    }

    /**
     * actId is declared after its getter, which Java allows; it is filled from "actId" and has no
     * setter.
     */
    @SerializedName("actId")
    private int actId;


    /**
     * Returns the nested record parsed from "actors", or null; that record has this same type and
     * may hold further actors of its own.
     */
    public GameInfoArtorsTwo getActors() {
        return mActors;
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

    /**
     * toUid and frUid are boxed Long, so an absent key yields null instead of 0; assigning the
     * result to a long unboxes it and throws NullPointerException when it is null.
     */
    public Long getToUid() {
        return toUid;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    /**
     * The same null rule as for getToUid applies to this sender id.
     */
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
        mList = list;
    }

    public String getMtxt() {
        return mtxt;
    }

    public void setMtxt(String mtxt) {
        this.mtxt = mtxt;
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
     * Balance parsed from the key "coin"; as a long it holds values beyond the int range used by
     * fields such as limit and totalPoint.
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

    /**
     * Returns the array itself, or null when "kicks" is missing; an empty JSON array gives a
     * zero-length array instead.
     */
    public long[] getKicks() {
        return kicks;
    }

    /**
     * Arrays go through Arrays.toString so their contents show, while mActors prints through its
     * own toString, nesting its fields inline. Data has no toString of its own and prints as type
     * and hash. The String[] elements inside mListEnd are printed by ArrayList's toString and also
     * appear as type and hash.
     */
    @Override
    public String toString() {
        return "GameInfoArtorsTwo{" +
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
                ", rePubCoin=" + rePubCoin +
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
                ", right=" + right +
                ", number=" + number +
                ", winner=" + winner +
                ", uids=" + Arrays.toString(uids) +
                ", punish=" + Arrays.toString(punish) +
                ", undercover=" + undercover +
                ", ucWord='" + ucWord + '\'' +
                ", cWord='" + cWord + '\'' +
                ", useStatus=" + useStatus +
                ", data=" + data+
                ", mActors=" + mActors +
                ", died='" + died + '\'' +
                ", actId=" + actId +
                '}';
    }

    /**
     * Holds the "data" object of a message; only the "dice" key is read, and a missing key leaves
     * dice at 0.
     */
    public static class Data implements Serializable{
        @SerializedName("dice")
        private int dice;

        public int getDice() {
            return dice;
        }
    }


}
