/*
 * Gson maps the "data" key to a list of GameDuizhanPlayer, which starts empty. Each player is
 * read-only after parsing. Primitive fields such as the counts, sex and the friend flag default to
 * 0 or false when their keys are missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Players met in battles, with the wins and losses against each.
 */
public class GameDuizhanBean extends BaseResult {

    @SerializedName("data")
    private List<GameDuizhanPlayer> data = new ArrayList<>();

    public List<GameDuizhanPlayer> getData() {
        return data;
    }

    public static class GameDuizhanPlayer implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("nickname")
        private String nickname;
        /**
         * The JSON key is "avatar" but the field and getter are named avatarUrl. A rename must
         * keep the annotation value, or parsing leaves the field null.
         */
        @SerializedName("avatar")
        private String avatarUrl;
        @SerializedName("sex")
        private int sex;
        @SerializedName("winCount")
        private int winCount;
        /**
         * Wins and losses are separate counters, and no total or ratio is derived here.
         */
        @SerializedName("loseCount")
        private int loseCount;
        @SerializedName("flowerNum")
        private int flowerNum;
        /**
         * friend defaults to false when the key is absent.
         */
        @SerializedName("friend")
        private boolean friend;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getWinCount() {
            return winCount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public int getFlowerNum() {
            return flowerNum;
        }

        public boolean isFriend() {
            return friend;
        }
    }
}
