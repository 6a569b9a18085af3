/*
 * Reads a weekly ranking through Gson. "data" holds a start time and a list of entries kept in the
 * order the server sends. Each entry carries both a nickname and a name, level, vip, two int
 * counts, a long score and its own seasonStart. Fields the server leaves out read as zero or null.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * A weekly ranking: its start time and the ranked entries.
 */
public class RanKingBean extends BaseResult {

    @SerializedName("data")
    private RankData data;

    public RankData getData() {
        return data;
    }

    public static class RankData implements Serializable {
        /**
         * A long, as are score and seasonStart; its unit is whatever the server sends, and nothing
         * here converts it.
         */
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("rankList")
        private List<RankEntry> rankList;

        public long getStartTime() {
            return startTime;
        }

        public List<RankEntry> getRankList() {
            return rankList;
        }

        public static class RankEntry implements Serializable {
            @SerializedName("uid")
            private long uid;
            @SerializedName("nickname")
            private String nickname;
            /**
             * Both "nickname" and "name" are read, and either may be null depending on the answer.
             */
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("sex")
            private int sex;
            @SerializedName("level")
            private int level;
            @SerializedName("vip")
            private int vip;
            @SerializedName("num")
            private int num;
            /**
             * An int, unlike score, which is a long; a value outside int range fails to parse.
             */
            @SerializedName("flowerNum")
            private int flowerNum;
            @SerializedName("score")
            private long score;
            /**
             * Belongs to each entry and is separate from RankData.startTime.
             */
            @SerializedName("seasonStart")
            private long seasonStart;

            public long getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }

            public int getLevel() {
                return level;
            }

            public int getVip() {
                return vip;
            }

            public int getNum() {
                return num;
            }

            public int getFlowerNum() {
                return flowerNum;
            }

            public long getScore() {
                return score;
            }

            public long getSeasonStart() {
                return seasonStart;
            }
        }
    }
}
