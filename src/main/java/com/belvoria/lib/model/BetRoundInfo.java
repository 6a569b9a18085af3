/*
 * Decodes a richer variant of the betting-round message with Gson, adding judge and lucky-coin
 * flags and typed action groups in which each user carries a position, a blood value and a target.
 * Getters expose the decoded values directly, and nested lists are returned without copying.
 * Missing JSON keys leave primitives at zero or false and object fields at null. toString prints
 * most fields for logging.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class BetRoundInfo {
    @SerializedName("timeType")
    private long timeType;
    @SerializedName("nextTime")
    private long nextTime;
    @SerializedName("betNo")
    private String betNo;
    @SerializedName("pool")
    private long pool;
    @SerializedName("grandTotal")
    private List<Integer> grandTotal;
    @SerializedName("rateArr")
    public double[] rateArr = new double[8];
    @SerializedName("limitCoin")
    private int limitCoin;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("rate")
    private String rate;
    @SerializedName("shId")
    private int shId;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("limit")
    private long limit;
    @SerializedName("uid")
    private long uid;
    @SerializedName("bg")
    private int bg;
    @SerializedName("msg")
    private String msg;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("lucky")
    private int lucky;
    @SerializedName("choice")
    private int choice;
    /**
     * stakeCoin and allCoin are long, so amounts beyond int range parse here. The int fields, such
     * as income, fail the parse on such values.
     */
    @SerializedName("stakeCoin")
    private long stakeCoin;
    @SerializedName("income")
    private int income;
    @SerializedName("lottery")
    private long lottery;
    @SerializedName("lotteryId")
    private long lotteryId;
    @SerializedName("allCoin")
    private long allCoin;
    /**
     * Each group holds a list of users. Groups and users are nested Gson beans, so an absent users
     * key yields a null list rather than an empty one.
     */
    @SerializedName("actions")
    private List<ActionGroup> actions;
    @SerializedName("code")
    private int code;
    @SerializedName("actors")
    private Object actors;
    @SerializedName("status")
    private int status;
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
    /**
     * Has a wildcard element type, so Gson builds generic maps, lists, strings, booleans and
     * Double numbers for its contents.
     */
    @SerializedName("stakes")
    private List<?> stakes;
    @SerializedName("slist")
    private List<SlistPlayer> slist;
    /**
     * A boxed Boolean, unlike judgeDead, so it is null when the key is missing. Unboxing the
     * getter's result in a condition then throws NullPointerException.
     */
    @SerializedName("hasJudge")
    private Boolean hasJudge;
    @SerializedName("hasSe")
    private Boolean hasSe;
    /**
     * luckyCoin and judgeDead are primitives, so an absent key reads as 0 and false and cannot be
     * told apart from a sent zero or false.
     */
    @SerializedName("luckyCoin")
    private int luckyCoin;
    @SerializedName("judgeDead")
    private boolean judgeDead;

    public int getLuckyCoin() {
        return luckyCoin;
    }

    /**
     * This is a primitive getter, so false can also mean the key was absent.
     */
    public boolean getJudgeDead() {
        return judgeDead;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null rather than false when the message lacks hasJudge.
     */
    public Boolean getHasJudge() {
        return hasJudge;
    }

    public Boolean getHasSe() {
        return hasSe;
    }

    public int getChoice() {
        return choice;
    }

    public long getStakeCoin() {
        return stakeCoin;
    }

    public int getLucky() {
        return lucky;
    }

    public long getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public int getBg() {
        return bg;
    }

    public int getShId() {
        return shId;
    }

    public long getLimit() {
        return limit;
    }

    public int getIncome() {
        return income;
    }

    public long getAllCoin() {
        return allCoin;
    }

    /**
     * Returns the list Gson built, or null when the message has no actions key.
     */
    public List<ActionGroup> getActions() {
        return actions;
    }

    public List<SlistPlayer> getSlist() {
        return slist;
    }

    /**
     * Uses the same key mapping as the stake player in the other round record: auid, aname and
     * asex map to uid, name and sex, while avatar is unprefixed.
     */
    public static class SlistPlayer {
        @SerializedName("auid")
        private long uid;
        @SerializedName("aname")
        private String name;
        @SerializedName("asex")
        private int sex;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("arate")
        private double rate;

        public int getSex() {
            return sex;
        }

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getRate() {
            return rate;
        }
    }

    /**
     * Wraps the users key of one element of the actions array.
     */
    public static class ActionGroup {
        @SerializedName("users")
        private List<ActionUser> users;

        public List<ActionUser> getUsers() {
            return users;
        }

        /**
         * One user's state inside an action group. Two identifiers are kept: an int from uidX and
         * a long from auid.
         */
        public static class ActionUser {
            @SerializedName("uidX")
            private int playerUid;
            @SerializedName("protagonist")
            private boolean protagonist;
            @SerializedName("x")
            private int posX;
            @SerializedName("y")
            private int posY;
            @SerializedName("blood")
            private int blood;
            @SerializedName("action")
            private int action;
            @SerializedName("actionTo")
            private long actionTo;
            @SerializedName("mx")
            private int moveX;
            @SerializedName("my")
            private int moveY;
            @SerializedName("v")
            private int value;
            @SerializedName("auid")
            private long uid;

            /**
             * Returns the auid value, not the uidX value held in playerUid, which has no getter.
             */
            public long getUid() {
                return uid;
            }

            public int getPosX() {
                return posX;
            }

            public int getPosY() {
                return posY;
            }

            public int getBlood() {
                return blood;
            }

            public int getAction() {
                return action;
            }

            public long getActionTo() {
                return actionTo;
            }

            /**
             * Labels each value with its JSON key, such as x, mx and v, instead of the field name,
             * so the text matches the raw message.
             */
            @Override
            public String toString() {
                return "UsersBean{" +
                        "uidX=" + playerUid +
                        ", protagonist=" + protagonist +
                        ", x=" + posX +
                        ", y=" + posY +
                        ", blood=" + blood +
                        ", action=" + action +
                        ", actionTo=" + actionTo +
                        ", mx=" + moveX +
                        ", my=" + moveY +
                        ", v=" + value +
                        ", auid=" + uid +
                        '}';
            }
        }
    }


    /**
     * Prints most fields under the label CelebrityBean but omits hasJudge, hasSe, luckyCoin and
     * judgeDead. Action groups and slist players print as default Object identities because those
     * classes define no toString.
     */
    @Override
    public String toString() {
        return "CelebrityBean{" +
                "timeType=" + timeType +
                ", nextTime=" + nextTime +
                ", betNo='" + betNo + '\'' +
                ", pool=" + pool +
                ", grandTotal=" + grandTotal +
                ", rateArr=" + Arrays.toString(rateArr) +
                ", limitCoin=" + limitCoin +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", rate='" + rate + '\'' +
                ", shId=" + shId +
                ", roomId=" + roomId +
                ", limit=" + limit +
                ", uid=" + uid +
                ", bg=" + bg +
                ", msg='" + msg + '\'' +
                ", fmt='" + fmt + '\'' +
                ", lucky=" + lucky +
                ", choice=" + choice +
                ", stakeCoin=" + stakeCoin +
                ", income=" + income +
                ", lottery=" + lottery +
                ", lotteryId=" + lotteryId +
                ", allCoin=" + allCoin +
                ", actions=" + actions +
                ", code=" + code +
                ", actors=" + actors +
                ", status=" + status +
                ", word=" + word +
                ", type=" + type +
                ", pub=" + pub +
                ", hasOwner=" + hasOwner +
                ", actId=" + actId +
                ", stakes=" + stakes +
                ", slist=" + slist +
                '}';
    }
}
