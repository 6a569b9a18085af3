/*
 * Reads one page of recommended players for the home page through Gson. The "data" object holds
 * two int cursors and the player list. Each player has an id, nickname, avatar, sex, a type code
 * and a game type.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended players of the home page; index and gameIndex are the cursors for the next call.
 */
public class HomeRecommendResult extends BaseResult {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Zero when the key is missing, which is the same as a real zero cursor, so the two cannot
         * be told apart here.
         */
        @SerializedName("index")
        private int index;
        @SerializedName("gameIndex")
        private int gameIndex;
        @SerializedName("list")
        private List<Listcontent> list;

        public int getIndex() {
            return index;
        }

        public int getGameIndex() {
            return gameIndex;
        }

        public List<Listcontent> getList() {
            return list;
        }

        public static class Listcontent implements Serializable {
            @SerializedName("uid")
            private long uid;
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("sex")
            private int sex;
            @SerializedName("type")
            private int type;
            /**
             * A string, unlike the int gameType of the room classes, so compare it as text.
             */
            @SerializedName("gameType")
            private String gameType;

            public long getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }

            public int getType() {
                return type;
            }

            public String getGameType() {
                return gameType;
            }
        }
    }
}
