/*
 * Holds a flat set of values that Gson reads from one JSON object: ints and longs, two strings XY
 * and oldXY, a String color, a boolean, a list of loosely typed actors, and a three-level nested
 * board of integers. Every field has a getter and setter. Keys absent from a message keep Java
 * defaults of 0, false or null, which can't be told apart from sent zeros.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnimalFightData implements Serializable {

    @SerializedName("endType")
    private int endType;
    /**
     * winner, loser and player are long while the other numeric fields are int; an int field would
     * overflow for values above 2147483647.
     */
    @SerializedName("winner")
    private long winner;
    @SerializedName("lostPoint")
    private int lostPoint;
    @SerializedName("winScore")
    private int winScore;
    @SerializedName("model")
    private int model;
    @SerializedName("loser")
    private long loser;
    @SerializedName("winPoint")
    private int winPoint;
    @SerializedName("lostScore")
    private int lostScore;

    /**
     * A String here, while AnimalFightActor.color is an int. Gson turns a JSON number sent for
     * this field into its text, so 2 becomes "2".
     */
    @SerializedName("color")
    private String color;
    @SerializedName("giveup")
    private boolean giveup;
    @SerializedName("limit")
    private int limit;
    @SerializedName("player")
    private long player;
    @SerializedName("roomId")
    private int roomId;
    @SerializedName("shId")
    private int shId;
    /**
     * The field keeps the upper-case name, so the accessors are getXY/setXY. Gson matches the key
     * XY case-sensitively.
     */
    @SerializedName("XY")
    private String XY;
    @SerializedName("oldXY")
    private String oldXY;
    @SerializedName("node")
    private int node;
    @SerializedName("oldNode")
    private int oldNode;
    @SerializedName("newNode")
    private int newNode;

    /**
     * The element type is Object, so each actor arrives as a Map with numbers as Double, not as
     * AnimalFight.AnimalFightActor; convert explicitly for typed access.
     */
    @SerializedName("actors")
    private List<Object> actors;
    /**
     * Three nested lists of Integer. Gson expects JSON like [[[1,2],[3]],[[4]]], where
     * board.get(0).get(1).get(0) is 3. A non-integral number such as 1.5 fails parsing with a
     * JsonSyntaxException.
     */
    @SerializedName("board")
    private List<List<List<Integer>>> board;

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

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

    public int getOldNode() {
        return oldNode;
    }

    public void setOldNode(int oldNode) {
        this.oldNode = oldNode;
    }

    public int getNewNode() {
        return newNode;
    }

    public void setNewNode(int newNode) {
        this.newNode = newNode;
    }

    public String getOldXY() {
        return oldXY;
    }

    public void setOldXY(String oldXY) {
        this.oldXY = oldXY;
    }

    public String getXY() {
        return XY;
    }

    public void setXY(String XY) {
        this.XY = XY;
    }

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isGiveup() {
        return giveup;
    }

    public void setGiveup(boolean giveup) {
        this.giveup = giveup;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getPlayer() {
        return player;
    }

    public void setPlayer(long player) {
        this.player = player;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getShId() {
        return shId;
    }

    public void setShId(int shId) {
        this.shId = shId;
    }

    public List<Object> getActors() {
        return actors;
    }

    public void setActors(List<Object> actors) {
        this.actors = actors;
    }

    public List<List<List<Integer>>> getBoard() {
        return board;
    }

    public void setBoard(List<List<List<Integer>>> board) {
        this.board = board;
    }

    /**
     * Prints every field, in an order different from declaration, and expands actors and board
     * through List.toString.
     */
    @Override
    public String toString() {
        return "AnimalFightData{" +
                "color='" + color + '\'' +
                ", giveup=" + giveup +
                ", limit=" + limit +
                ", player=" + player +
                ", roomId=" + roomId +
                ", shId=" + shId +
                ", actors=" + actors +
                ", board=" + board +
                ", XY='" + XY + '\'' +
                ", oldXY='" + oldXY + '\'' +
                ", node=" + node +
                ", oldNode=" + oldNode +
                ", newNode=" + newNode +
                ", winner=" + winner +
                ", lostPoint=" + lostPoint +
                ", winScore=" + winScore +
                ", model=" + model +
                ", loser=" + loser +
                ", winPoint=" + winPoint +
                ", lostScore=" + lostScore +
                ", endType=" + endType +
                '}';
    }
}
