/*
 * Carries one player, bet or entry record that Gson fills from JSON and that can also be passed
 * along as a Serializable value. Every field is bound to a fixed JSON key through @SerializedName
 * and has a plain getter and setter, so the class keeps no rules of its own beyond Java defaults
 * for absent keys: 0, false or null. Besides profile and room fields it holds betting and lottery
 * totals, a list of winner string arrays and a list of GameInfoNooneArtorsTwo elements under
 * "artors". It also holds an _id, name, picUrl and voiceUrl group parsed from the same message
 * shape.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes the points, winUserList and mArtors lists and
 * their elements, so GameInfoNooneArtorsTwo has to be Serializable as well, or writing fails with
 * NotSerializableException.
 */
public class GameInfoNooneArtors implements Serializable {

    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private long roomId;
    /**
     * uid comes from the key "uid" and is separate from _id further down; both are longs that read
     * 0 when absent.
     */
    @SerializedName("uid")
    private long uid;
    @SerializedName("msg")
    private String msg;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("status")
    private int status;
    /**
     * ucStatus reads the same key that GameInfoArtorsTwo maps to its useStatus field; here the
     * field keeps the key's name.
     */
    @SerializedName("ucStatus")
    private int ucStatus;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("point")
    private int point;
    /**
     * role is an int here, while GameInfoArtorsTwo reads the same key into a long, so a role
     * beyond the int range makes Gson throw while parsing into this class.
     */
    @SerializedName("role")
    private int role;
    /**
     * Boolean flags such as reduceCoin, robit, dead, exit and bet read false when their key is
     * absent, the same as an explicit false.
     */
    @SerializedName("reduceCoin")
    private boolean reduceCoin;
    @SerializedName("inTime")
    private long inTime;
    @SerializedName("robit")
    private boolean robit;
    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;
    @SerializedName("dead")
    private boolean dead;
    /**
     * Each entry is a boxed Integer; a JSON null inside the array becomes a null element, which
     * throws NullPointerException if unboxed to int.
     */
    @SerializedName("points")
    private List<Integer> points;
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
    @SerializedName("limit")
    private int limit;
    /**
     * betNo and income are Strings, so Gson also accepts a JSON number here and keeps its text;
     * any arithmetic needs an explicit parse by the caller.
     */
    @SerializedName("betNo")
    private String betNo;
    @SerializedName("income")
    private String income;
    @SerializedName("choice")
    private int choice;
    @SerializedName("stakeCoin")
    private int stakeCoin;
    @SerializedName("lottery")
    private int lottery;
    @SerializedName("lotteries")
    private int lotteries;
    /**
     * Each element is one inner JSON array of strings, and the outer list stays null when the key
     * is missing.
     */
    @SerializedName("winUserList")
    private List<String[]> winUserList;
    /**
     * The key "artors" fills mArtors; Gson builds an ArrayList of GameInfoNooneArtorsTwo, and a
     * missing key leaves null rather than an empty list.
     */
    @SerializedName("artors")
    private ArrayList<GameInfoNooneArtorsTwo> mArtors;

    /**
     * _id comes from the key "_id" and is exposed as get_id and set_id; it is distinct from uid.
     */
    @SerializedName("_id")
    private long _id;
    @SerializedName("name")
    private String name;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("voiceUrl")
    private String voiceUrl;
    @SerializedName("available")
    private int available;
    /**
     * nextTime and timeType are longs that default to 0, so a value of 0 cannot be told apart from
     * a missing key.
     */
    @SerializedName("nextTime")
    private long nextTime;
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
     * Returns the stored list itself, not a copy, so edits by the caller change this record.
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
     * Stores the given list reference as is, so later changes to that list show through this
     * object.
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

    /**
     * Returns the list of nested records, or null when "artors" was not in the message.
     */
    public ArrayList<GameInfoNooneArtorsTwo> getArtors() {
        return mArtors;
    }

    /**
     * Keeps the caller's list without copying; the parameter type requires an ArrayList, not any
     * List.
     */
    public void setArtors(ArrayList<GameInfoNooneArtorsTwo> artors) {
        mArtors = artors;
    }

    /**
     * Lists print through their own toString: points shows its numbers, and mArtors shows each
     * element's toString. Each String[] in winUserList shows as type and hash rather than
     * contents.
     */
    @Override
    public String toString() {
        return "GameInfoNooneArtors{" +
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
                ", mArtors=" + mArtors +
                '}';
    }
}
