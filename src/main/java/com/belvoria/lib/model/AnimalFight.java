/*
 * Holds a room snapshot that Gson parses from JSON: identifiers, flags, color values, a list of
 * actors, and two loosely typed parts, word and chessboard. AnimalFightActor describes each entry
 * of the actors list. AnimalFight is a mutable bean with a getter and setter per field.
 * AnimalFightActor exposes only four getters, so most actor fields are visible only through its
 * toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnimalFight implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double
     * for any number, a Boolean, a List or a Map. Callers must check the runtime type before
     * casting.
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
     * Follows the same runtime-type rules as word. A JSON array becomes a List of such values, and
     * integers arrive as Double, so 3 becomes 3.0.
     */
    @SerializedName("chessboard")
    private Object chessboard;
    /**
     * Null, not empty, when the key is missing. getActors returns the list itself, so changes made
     * through it alter this object.
     */
    @SerializedName("actors")
    private List<AnimalFightActor> actors;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("shId")
    private int shId;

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

    public List<AnimalFightActor> getActors() {
        return actors;
    }

    public void setActors(List<AnimalFightActor> actors) {
        this.actors = actors;
    }

    /**
     * Prints the fields from code through actors, expanding actors through each
     * AnimalFightActor.toString; roomId and shId are not part of the output.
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
                ", actors=" + actors +
                '}';
    }

    /**
     * AnimalFightActor is Serializable, like AnimalFight, so an AnimalFight with a non-empty
     * actors list can be Java-serialized.
     */
    public static class AnimalFightActor implements Serializable {

        @SerializedName("uid")
        private long uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("color")
        private int color;

        /**
         * All these fields are primitives, so an absent key leaves 0 or false, which can't be told
         * apart from a value sent as 0 or false.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("ucStatus")
        private int ucStatus;
        @SerializedName("vip")
        private int vip;
        @SerializedName("sex")
        private int sex;
        @SerializedName("point")
        private int point;
        @SerializedName("role")
        private int role;
        @SerializedName("reduceCoin")
        private boolean reduceCoin;
        @SerializedName("inTime")
        private long inTime;
        @SerializedName("robit")
        private boolean robit;
        @SerializedName("owner")
        private boolean owner;
        @SerializedName("city")
        private String city;
        @SerializedName("province")
        private String province;
        @SerializedName("game")
        private String game;
        @SerializedName("dead")
        private boolean dead;

        public int getColor() {
            return color;
        }

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Labels the output ActorsBean rather than the class name and prints every field except
         * color, so a logged actor does not show its color.
         */
        @Override
        public String toString() {
            return "ActorsBean{" +
                    "uid=" + uid +
                    ", status=" + status +
                    ", ucStatus=" + ucStatus +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", vip=" + vip +
                    ", sex=" + sex +
                    ", point=" + point +
                    ", role=" + role +
                    ", reduceCoin=" + reduceCoin +
                    ", inTime=" + inTime +
                    ", robit=" + robit +
                    ", owner=" + owner +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", game='" + game + '\'' +
                    ", dead=" + dead +
                    '}';
        }
    }
}
