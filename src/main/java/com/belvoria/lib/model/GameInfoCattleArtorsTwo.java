/*
 * Extends GameInfoArtors with the dice-game fields Gson reads for one player: dice, dot, quantity,
 * inning and the lastUid and newuid ids. Unlike the message class it has setters, so a screen can
 * change a player in place after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One player of the dice (cattle) game with the last bid seen at the table; the punishment screen
 * (GameCattleOver) takes the players as GameInfoArtors.
 */
public class GameInfoCattleArtorsTwo extends GameInfoArtors {

    /**
     * Null when the player's entry has no "dices" key.
     */
    @SerializedName("dices")
    private int[] dices;
    @SerializedName("dot")
    private int dot;
    @SerializedName("inning")
    private int inning;
    @SerializedName("lastUid")
    private long lastUid;
    /**
     * The key is all lower case, "newuid", and must match the server exactly.
     */
    @SerializedName("newuid")
    private long newuid;
    @SerializedName("quantity")
    private int quantity;

    public int[] getDices() {
        return dices;
    }

    public void setDices(int[] dices) {
        this.dices = dices;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public long getLastUid() {
        return lastUid;
    }

    public void setLastUid(long lastUid) {
        this.lastUid = lastUid;
    }

    public long getNewuid() {
        return newuid;
    }

    public void setNewuid(long newuid) {
        this.newuid = newuid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
