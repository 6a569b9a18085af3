/*
 * This is a plain Serializable holder, not a Response, for the banners and the games Gson reads.
 * gameLists starts as an empty list, while gameBanner has no initializer and is null when its key
 * is missing. Each GameList is read-only after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Game tab content: the banners and the list of games.
 */
public class GameFragmenList implements Serializable {

    @SerializedName("gameBanner")
    private List<GameBanners> gameBanner;
    @SerializedName("gameLists")
    private List<GameList> gameLists = new ArrayList<>();

    public List<GameBanners> getGameBanner() {
        return gameBanner;
    }

    public List<GameList> getGameLists() {
        return gameLists;
    }

    /**
     * One game: point and vip are the levels needed to enter it.
     */
    public static class GameList implements Serializable {
        /**
         * The id is read from the "_id" key, as an int.
         */
        @SerializedName("_id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;
        @SerializedName("count")
        private int count;
        /**
         * handleType is handed on as a raw int, and nothing here decides what each value does.
         */
        @SerializedName("handleType")
        private int handleType;
        @SerializedName("point")
        private int point;
        @SerializedName("vip")
        private int vip;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getCount() {
            return count;
        }

        public int getHandleType() {
            return handleType;
        }

        public int getPoint() {
            return point;
        }

        public int getVip() {
            return vip;
        }
    }
}
