/*
 * Gson-mapped, Serializable model of one game message that carries board and player data plus the
 * outcome of a round. Each field reads the JSON key of the same name through @SerializedName, and
 * a getter/setter pair exposes it (is-prefixed for the two booleans). There is no logic beyond
 * plain storage, so any checking or interpretation of the values happens in the code that reads
 * the bean. Identity-like fields differ in width: uid, player and actId are int, while winner,
 * loser and nextUser are long.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PokerBean2 implements Serializable {
    @SerializedName("limit")
    private int limit;
    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds (a String, a Double
     * for numbers, a LinkedTreeMap for objects, a List for arrays); callers must check the runtime
     * type before casting.
     */
    @SerializedName("word")
    private Object word;
    @SerializedName("model")
    private int model;
    @SerializedName("type")
    private int type;
    @SerializedName("pub")
    private boolean pub;
    @SerializedName("hasOwner")
    private boolean hasOwner;
    @SerializedName("actId")
    private int actId;
    @SerializedName("player")
    private int player;
    @SerializedName("colorRed")
    private int colorRed;
    @SerializedName("colorBlue")
    private int colorBlue;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private int roomId;
    /**
     * Also an untyped Object, filled the same way as word, so a board sent as a JSON object
     * arrives as a map and not as a typed structure.
     */
    @SerializedName("chessboard")
    private Object chessboard;
    /**
     * Elements are untyped as well; each JSON object in the array becomes a map entry in this
     * list, and the list is null when the key is absent.
     */
    @SerializedName("actors")
    private List<Object> actors;
    /**
     * winner, loser and nextUser are long while uid is int, so comparing uid against them widens
     * uid to long; a value above Integer.MAX_VALUE fits here but would not fit uid.
     */
    @SerializedName("winner")
    private long winner;
    @SerializedName("lostScore")
    private int lostScore;
    @SerializedName("loser")
    private long loser;
    @SerializedName("winPoint")
    private int winPoint;
    @SerializedName("winScore")
    private int winScore;
    @SerializedName("lostPoint")
    private int lostPoint;
    @SerializedName("endType")
    private int endType;
    @SerializedName("uid")
    private int uid;
    @SerializedName("nextUser")
    private long nextUser;
    /**
     * Coordinates are kept as Strings, so callers parse them before using them as numbers; they
     * stay null when the key is missing.
     */
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;

    public long getWinner() {
        return winner;
    }

    public void setWinner(long winner) {
        this.winner = winner;
    }

    public int getLostPoint() {
        return lostPoint;
    }

    public void setLostPoint(int lostPoint) {
        this.lostPoint = lostPoint;
    }

    public int getWinScore() {
        return winScore;
    }

    public void setWinScore(int winScore) {
        this.winScore = winScore;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public long getLoser() {
        return loser;
    }

    public void setLoser(long loser) {
        this.loser = loser;
    }

    public int getWinPoint() {
        return winPoint;
    }

    public void setWinPoint(int winPoint) {
        this.winPoint = winPoint;
    }

    public int getLostScore() {
        return lostScore;
    }

    public void setLostScore(int lostScore) {
        this.lostScore = lostScore;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public long getNextUser() {
        return nextUser;
    }

    public void setNextUser(long nextUser) {
        this.nextUser = nextUser;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getWord() {
        return word;
    }

    public void setWord(Object word) {
        this.word = word;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPub() {
        return pub;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public boolean isHasOwner() {
        return hasOwner;
    }

    public void setHasOwner(boolean hasOwner) {
        this.hasOwner = hasOwner;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public int getColorRed() {
        return colorRed;
    }

    public void setColorRed(int colorRed) {
        this.colorRed = colorRed;
    }

    public int getColorBlue() {
        return colorBlue;
    }

    public void setColorBlue(int colorBlue) {
        this.colorBlue = colorBlue;
    }

    public Object getChessboard() {
        return chessboard;
    }

    public void setChessboard(Object chessboard) {
        this.chessboard = chessboard;
    }

    public List<Object> getActors() {
        return actors;
    }

    public void setActors(List<Object> actors) {
        this.actors = actors;
    }

    /**
     * Prints only code through actors; the outcome, score, turn, room and coordinate fields do not
     * appear in this text.
     */
    @Override
    public String toString() {
        return "AnimalFight{" +
                "code=" + code +
                ", status=" + status +
                ", word=" + word +
                ", type=" + type +
                ", pub=" + pub +
                ", hasOwner=" + hasOwner +
                ", actId=" + actId +
                ", player=" + player +
                ", colorRed=" + colorRed +
                ", colorBlue=" + colorBlue +
                ", chessboard=" + chessboard +
                ", actors=" + actors + '}';
    }
}
