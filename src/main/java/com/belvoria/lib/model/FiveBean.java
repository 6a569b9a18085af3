/*
 * Gson-mapped, Serializable record with its own code field instead of BaseResult. It holds status
 * and type values, room and session ids, red and blue colour values, an untyped board, x and y as
 * strings, the next user, winner and loser ids with their score and point amounts, and a list of
 * FiveActor entries. Apart from toString, every member is a plain getter or setter with no checks.
 * A missing JSON key leaves null, false or 0. FiveActor sets starting values for its flags and
 * inTime through field initializers.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FiveBean implements Serializable {

    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    /**
     * Declared as Object, so Gson chooses the type from the JSON: a String, a Double, a
     * LinkedTreeMap or an ArrayList.
     */
    @SerializedName("word")
    private Object word;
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
    /**
     * Untyped, so a JSON array arrives as an ArrayList of nested lists of Doubles. For [[0,1]],
     * the first element is [0.0, 1.0], so callers must cast and convert before using the board.
     */
    @SerializedName("chessboard")
    private Object chessboard;
    /**
     * An int, unlike the long winner, loser, nextUser and FiveActor.uid. It only holds values up
     * to 2147483647, and a larger JSON value fails to parse.
     */
    @SerializedName("uid")
    private int uid;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("winner")
    private long winner;
    /**
     * winScore and lostScore are read from their own keys, separately from winPoint and lostPoint.
     */
    @SerializedName("winScore")
    private int winScore;
    @SerializedName("lostScore")
    private int lostScore;
    @SerializedName("loser")
    private long loser;
    @SerializedName("winPoint")
    private int winPoint;
    @SerializedName("lostPoint")
    private int lostPoint;
    @SerializedName("model")
    private int model;
    @SerializedName("endType")
    private int endType;
    /**
     * A long, so it has the same width as the winner, loser and FiveActor.uid ids.
     */
    @SerializedName("nextUser")
    private long nextUser;
    /**
     * Strings, so Gson reads a JSON number such as 7 as "7". Convert x and y before doing
     * arithmetic with them.
     */
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;
    @SerializedName("limit")
    private int limit;
    @SerializedName("actors")
    private List<FiveActor> actors;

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

    public List<FiveActor> getActors() {
        return actors;
    }

    public void setActors(List<FiveActor> actors) {
        this.actors = actors;
    }

    @Override
    public String toString() {
        // Builds a debug string labelled AnimalFight that covers only code through chessboard and
        // actors. It leaves out uid, shId, roomId, winner, loser, the scores and points, model,
        // endType, nextUser, x, y and limit. The actors print through the list's toString.
        // FiveActor does not override toString, so each actor shows as its class name and hash.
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
                ", actors=" + actors +
                '}';
    }

    /**
     * Has getters for uid, nickname, avatar and colour only. Gson still fills reduceCoin, inTime,
     * robit and owner, but nothing here reads them back.
     */
    public static class FiveActor implements Serializable {

        @SerializedName("uid")
        private long uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("colour")
        private int colour;
        /**
         * Gson builds this static class through its implicit no-argument constructor, so the
         * initializers run first. A missing key leaves the false set here, and a present key
         * overwrites it.
         */
        @SerializedName("reduceCoin")
        private boolean reduceCoin = false;
        /**
         * Starts at the construction time in milliseconds since the epoch. When the JSON lacks
         * inTime, the value is the local moment of parsing, not a value from the reply.
         */
        @SerializedName("inTime")
        private long inTime = System.currentTimeMillis();
        /**
         * Starts false, like reduceCoin and owner, and only a matching key in the reply changes
         * it.
         */
        @SerializedName("robit")
        private boolean robit = false;
        @SerializedName("owner")
        private boolean owner = false;


        public long getUid() {
            return uid;
        }


        public String getNickname() {
            return nickname;
        }


        public String getAvatar() {
            return avatar;
        }


        public int getColour() {
            return colour;
        }


    }
}
