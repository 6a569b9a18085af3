package com.belvoria.modle;

/**
 * A game type a room can be switched to.
 */
public class RoomTypeItem {

    private String name;
    private int gameType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
