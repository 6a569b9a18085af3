/*
 * Decodes a round of a grid game, with Gson filling fields from the JSON keys given in the
 * annotations. The record carries end-of-round results (winner and loser ids, points, scores and
 * endType) together with board state: a two-level list of cells, the actors and a levers table.
 * Fields a message lacks stay 0 or null, and the cell and actor classes render themselves in
 * toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RabbitRound {

    /**
     * winner and loser are long ids, while the point and score fields are int. Absent keys read as
     * 0, so a 0 cannot be told apart from a missing value.
     */
    @SerializedName("winner")
    private long winner;

    @SerializedName("lostPoint")
    private int lostPoint;

    @SerializedName("winScore")
    private int winScore;

    @SerializedName("loser")
    private long loser;

    @SerializedName("winPoint")
    private int winPoint;

    @SerializedName("lostScore")
    private int lostScore;

    @SerializedName("endType")
    private int endType;


    @SerializedName("shId")
    private int shId;
    @SerializedName("limit")
    private int limit;
    /**
     * JSON object keys always arrive as strings. Gson boxes each value to Integer and fails the
     * parse on a value that is outside int range or has a fraction.
     */
    @SerializedName("levers")
    private Map<String, Integer> levers;
    @SerializedName("player")
    private long player;
    @SerializedName("actors")
    private List<RabbitActor> actors;
    /**
     * An outer list of inner lists of cells. Gson sizes each inner list from the JSON, so the
     * inner lists may differ in length and indexing needs bounds checks.
     */
    @SerializedName("map")
    private List<List<MapCell>> map;
    @SerializedName("code")
    private int code;
    /**
     * Read from the uppercase key XY. Gson matches names case-sensitively, so a lowercase xy key
     * would leave this field null.
     */
    @SerializedName("XY")
    private String xy;
    /**
     * A top-level cat value, separate from the cat held by each map cell.
     */
    @SerializedName("cat")
    private int cat;

    @SerializedName("leverType")
    private int leverType;

    public long getWinner() {
        return winner;
    }

    public int getLostPoint() {
        return lostPoint;
    }

    public int getWinScore() {
        return winScore;
    }

    public long getLoser() {
        return loser;
    }

    public int getWinPoint() {
        return winPoint;
    }

    public int getLostScore() {
        return lostScore;
    }

    public int getEndType() {
        return endType;
    }

    public int getCode() {
        return code;
    }

    public int getLeverType() {
        return leverType;
    }

    public String getXy() {
        return xy;
    }

    public int getCat() {
        return cat;
    }

    public int getShId() {
        return shId;
    }

    public int getLimit() {
        return limit;
    }

    public Map<String, Integer> getLevers() {
        return levers;
    }

    public long getPlayer() {
        return player;
    }

    public List<RabbitActor> getActors() {
        return actors;
    }

    /**
     * Returns the nested list itself, so mutating it changes this round's board for every reader.
     */
    public List<List<MapCell>> getMap() {
        return map;
    }

    /**
     * One board cell, holding four int values named for its sides plus a cat value. All of them
     * are 0 when their keys are missing.
     */
    public static class MapCell {
        @SerializedName("top")
        private int top;
        @SerializedName("below")
        private int below;
        @SerializedName("left")
        private int left;
        @SerializedName("right")
        private int right;
        @SerializedName("cat")
        private int cat;

        public int getTop() {
            return top;
        }

        public int getBelow() {
            return below;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getCat() {
            return cat;
        }

        @Override
        public String toString() {
            return "MapBean{" +
                    "top=" + top +
                    ", below=" + below +
                    ", left=" + left +
                    ", right=" + right +
                    ", cat=" + cat +
                    '}';
        }
    }

    /**
     * A player entry in the actors list. Only uid, nickname, avatar and color have getters; the
     * other fields appear only in toString.
     */
    public static class RabbitActor {

        @SerializedName("uid")
        private long uid;
        @SerializedName("status")
        private int status;
        @SerializedName("ucStatus")
        private int ucStatus;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("vip")
        private int vip;
        @SerializedName("sex")
        private int sex;
        @SerializedName("point")
        private long point;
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
        @SerializedName("buyUser")
        private boolean buyUser;
        @SerializedName("city")
        private String city;
        @SerializedName("province")
        private String province;
        @SerializedName("game")
        private String game;
        @SerializedName("dead")
        private boolean dead;
        @SerializedName("color")
        private int color;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getColor() {
            return color;
        }

        /**
         * Prints every actor field under the label ActorsBean, with the string fields quoted.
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
                    ", buyUser=" + buyUser +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", game='" + game + '\'' +
                    ", dead=" + dead +
                    ", color=" + color +
                    '}';
        }
    }


    /**
     * Prints only shId, limit, levers, player, actors and map under the label RabbitData, leaving
     * out results such as winner and the scores. Actors and cells render through their own
     * toString.
     */
    @Override
    public String toString() {
        return "RabbitData{" +
                "shId=" + shId +
                ", limit=" + limit +
                ", levers=" + levers +
                ", player=" + player +
                ", actors=" + actors +
                ", map=" + map +
                '}';
    }
}
