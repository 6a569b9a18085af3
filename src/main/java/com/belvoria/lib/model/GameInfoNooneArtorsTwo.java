/*
 * Holds one room or member record decoded by Gson. Each field is bound to the JSON key in its
 * @SerializedName, so renaming a Java field is harmless but changing a key string stops that value
 * from decoding. A key missing from the payload leaves its field at the Java default: 0, false or
 * null. The "artors" key decodes into another instance of this same class, so one payload can nest
 * a second record of the same shape. Getters and setters only read and write fields, and toString
 * joins every field, following the nested record through its own toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 房间BEAN
 */
public class GameInfoNooneArtorsTwo implements Serializable {
    /**
     * An int, kept apart from the long roomId and the long _id further down. Each is filled only
     * from its own key, so a payload that carries one of them leaves the others at 0.
     */
    @SerializedName("shId")
    private int shId;//房间号
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("uid")
    private long uid;

    @SerializedName("msg")
    private String msg;//提示语
    /**
     * Stored and returned as a plain string; nothing in this class parses or checks it.
     */
    @SerializedName("fmt")
    private String fmt;
    /**
     * Stored exactly as received, with no range check. An absent key also gives 0, so a status of
     * 0 cannot be told apart from a missing one, and the same holds for ucStatus.
     */
    @SerializedName("status")
    private int status;//房间状态
    @SerializedName("ucStatus")
    private int ucStatus;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("point")
    private int point;//成员编号
    @SerializedName("role")
    private int role;

    /**
     * Like every boolean here, this is false when the key is absent, so false may mean either sent
     * as false or not sent at all.
     */
    @SerializedName("reduceCoin")
    private boolean reduceCoin;
    @SerializedName("inTime")
    private long inTime;//进入游戏时间
    @SerializedName("robit")
    private boolean robit;

    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;

    @SerializedName("dead")
    private boolean dead;
    /**
     * Decoded from a JSON array of numbers. It is null rather than an empty list when the key is
     * absent, so callers must check it before iterating.
     */
    @SerializedName("points")
    private List<Integer> points;
    /**
     * The coin and point counters are ints. Gson rejects a JSON number that does not fit in an
     * int, such as 3000000000, rather than wrapping it.
     */
    @SerializedName("changeCoin")
    private int changeCoin;
    @SerializedName("curPoint")
    private int curPoint;
    @SerializedName("totalPay")
    private int totalPay;
    @SerializedName("totalWin")
    private int totalWin;
    @SerializedName("exit")
    private boolean exit;
    @SerializedName("bet")
    private boolean bet;
    @SerializedName("artors")
    private GameInfoNooneArtorsTwo mArtors;

    @SerializedName("limit")
    private int limit;
    @SerializedName("betNo")
    private String betNo;//下注牌九
    @SerializedName("income")
    private String income;//收入说明
    @SerializedName("choice")
    private int choice;//选择
    @SerializedName("stakeCoin")
    private int stakeCoin;//下注金额
    /**
     * lottery and lotteries are separate keys; nothing here keeps one within the bounds of the
     * other.
     */
    @SerializedName("lottery")
    private int lottery;//可以彩金
    @SerializedName("lotteries")
    private int lotteries;//总共彩金
    /**
     * Each entry is one JSON array of strings turned into a String[]. Its length is whatever the
     * payload sends, and no fixed width is checked.
     */
    @SerializedName("winUserList")
    private List<String[]> winUserList;//中奖名单
    /**
     * Because the field name begins with an underscore, its accessors are named get_id and set_id.
     */
    @SerializedName("_id")
    private long _id;//房间id
    @SerializedName("name")
    private String name;//房间图片名
    @SerializedName("picUrl")
    private String picUrl;//房间图片地址
    @SerializedName("voiceUrl")
    private String voiceUrl;
    @SerializedName("available")
    private int available;
    @SerializedName("nextTime")
    private long nextTime;
    /**
     * Held as a long like nextTime beside it, but nothing in this class reads it as a time.
     */
    @SerializedName("timeType")
    private long timeType;

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;

    }


    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUcStatus() {
        return ucStatus;
    }

    public void setUcStatus(int ucStatus) {
        this.ucStatus = ucStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isReduceCoin() {
        return reduceCoin;
    }

    public void setReduceCoin(boolean reduceCoin) {
        this.reduceCoin = reduceCoin;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public boolean isRobit() {
        return robit;
    }

    public void setRobit(boolean robit) {
        this.robit = robit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    /**
     * Returns the stored list itself, so a caller who edits it changes this record.
     */
    public List<Integer> getPoints() {
        return points;
    }

    public void setPoints(List<Integer> points) {
        this.points = points;
    }

    public int getChangeCoin() {
        return changeCoin;
    }

    public void setChangeCoin(int changeCoin) {
        this.changeCoin = changeCoin;
    }

    public int getCurPoint() {
        return curPoint;
    }

    public void setCurPoint(int curPoint) {
        this.curPoint = curPoint;
    }

    public int getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(int totalPay) {
        this.totalPay = totalPay;
    }

    public int getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(int totalWin) {
        this.totalWin = totalWin;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean isBet() {
        return bet;
    }

    public void setBet(boolean bet) {
        this.bet = bet;
    }

    /**
     * The accessors use the key name "artors" rather than the field name mArtors. The setter
     * stores the given reference as is, so later changes to that object show up through this
     * record.
     */
    public GameInfoNooneArtorsTwo getArtors() {
        return mArtors;
    }

    public void setArtors(GameInfoNooneArtorsTwo mArtors) {
        this.mArtors = mArtors;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getBetNo() {
        return betNo;
    }

    public void setBetNo(String betNo) {
        this.betNo = betNo;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public int getStakeCoin() {
        return stakeCoin;
    }

    public void setStakeCoin(int stakeCoin) {
        this.stakeCoin = stakeCoin;
    }

    public int getLottery() {
        return lottery;
    }

    public void setLottery(int lottery) {
        this.lottery = lottery;
    }

    public int getLotteries() {
        return lotteries;
    }

    public void setLotteries(int lotteries) {
        this.lotteries = lotteries;
    }

    public List<String[]> getWinUserList() {
        return winUserList;
    }

    /**
     * Stores the caller's list reference directly; the list and its arrays are not copied.
     */
    public void setWinUserList(List<String[]> winUserList) {
        this.winUserList = winUserList;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public long getTimeType() {
        return timeType;
    }

    public void setTimeType(long timeType) {
        this.timeType = timeType;
    }

    @Override

    public String toString() {
        // String fields are wrapped in single quotes and print null when unset. mArtors adds the
        // nested record's whole toString, and the two lists print through their own list toString.
        return "GameInfoNooneArtorsTwo{" +
                "shId=" + shId +
                ", roomId=" + roomId +
                ", uid=" + uid +
                ", msg='" + msg + '\'' +
                ", fmt='" + fmt + '\'' +
                ", status=" + status +
                ", ucStatus=" + ucStatus +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", point=" + point +
                ", role=" + role +
                ", reduceCoin=" + reduceCoin +
                ", inTime=" + inTime +
                ", robit=" + robit +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", dead=" + dead +
                ", points=" + points +
                ", changeCoin=" + changeCoin +
                ", curPoint=" + curPoint +
                ", totalPay=" + totalPay +
                ", totalWin=" + totalWin +
                ", exit=" + exit +
                ", bet=" + bet +
                ", mArtors=" + mArtors +
                ", limit=" + limit +
                ", betNo='" + betNo + '\'' +
                ", income='" + income + '\'' +
                ", choice=" + choice +
                ", stakeCoin=" + stakeCoin +
                ", lottery=" + lottery +
                ", lotteries=" + lotteries +
                ", winUserList=" + winUserList +
                ", _id=" + _id +
                ", name='" + name + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", available=" + available +
                ", nextTime=" + nextTime +
                ", timeType=" + timeType +
                '}';
    }
}
