/*
 * Gson result model whose "data" object is the nested Data class, which holds several long index
 * and book counters plus two lists. flist entries record related users with play time, game type
 * and sex. list entries carry a friend's profile: uid, game type, cover, nickname, avatar, vip,
 * point, score and label. Both entry classes are non-static inner classes of Data, and all fields
 * are read-only after parsing. The toString methods print the nested values, so printing the
 * result prints the whole tree.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RecommendFriendsResult extends BaseResult {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendFriendsResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Static, so it can be created without a RecommendFriendsResult; its two entry classes, by
     * contrast, are inner classes bound to a Data instance.
     */
    public static class Data implements Serializable {
        @SerializedName("index")
        private long index;
        @SerializedName("gameIndex")
        private long gameIndex;
        /**
         * The field and its element type share the name flist; Java keeps field and type names
         * apart, so this compiles, and getFlist names the type in full to avoid confusion.
         */
        @SerializedName("flist")
        private List<flist> flist;
        @SerializedName("maleIndex")
        private long maleIndex;
        @SerializedName("femaleIndex")
        private long femaleIndex;
        @SerializedName("maleBook")
        private long maleBook;
        @SerializedName("femaleBook")
        private long femaleBook;
        /**
         * Holds friendList entries under the JSON key "list"; it is null when the key is absent.
         */
        @SerializedName("list")
        private List<friendList> list;

        public List<RecommendFriendsResult.Data.flist> getFlist() {
            return flist;
        }

        public long getIndex() {
            return index;
        }

        public long getGameIndex() {
            return gameIndex;
        }

        public long getMaleIndex() {
            return maleIndex;
        }

        public long getFemaleIndex() {
            return femaleIndex;
        }

        public long getMaleBook() {
            return maleBook;
        }

        public long getFemaleBook() {
            return femaleBook;
        }

        public List<friendList> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "index=" + index +
                    ", gameIndex=" + gameIndex +
                    ", flist=" + flist +
                    ", maleIndex=" + maleIndex +
                    ", femaleIndex=" + femaleIndex +
                    ", maleBook=" + maleBook +
                    ", femaleBook=" + femaleBook +
                    ", list=" + list +
                    '}';
        }

        /**
         * Non-static, so each instance keeps a hidden reference to its enclosing Data, and Java
         * serialization of an entry also writes that Data object.
         */
        public class friendList implements Serializable {
            @SerializedName("uid")
            private long uid;
            @SerializedName("gameType")
            private String gameType;
            @SerializedName("cover")
            private String cover;
            @SerializedName("nickname")
            private String nickname;
            /**
             * type, sex and score are longs here, while gameType is a String, which differs from
             * flist, where gameType is a long.
             */
            @SerializedName("type")
            private long type;
            @SerializedName("sex")
            private long sex;
            @SerializedName("score")
            private long score;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("vip")
            private long vip;
            @SerializedName("point")
            private int point;
            @SerializedName("personLabel")
            private String personLabel;

            public long getUid() {
                return uid;
            }

            public String getGameType() {
                return gameType;
            }

            public String getCover() {
                return cover;
            }

            public String getNickname() {
                return nickname;
            }

            public long getType() {
                return type;
            }

            public long getSex() {
                return sex;
            }

            public long getScore() {
                return score;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getVip() {
                return vip;
            }

            public int getPoint() {
                return point;
            }

            public String getPersonLabel() {
                return personLabel;
            }

            @Override
            public String toString() {
                return "friendList{" +
                        "uid=" + uid +
                        ", gameType='" + gameType + '\'' +
                        ", cover='" + cover + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", type=" + type +
                        ", sex=" + sex +
                        ", score=" + score +
                        ", avatar='" + avatar + '\'' +
                        ", vip=" + vip +
                        ", point=" + point +
                        ", personLabel='" + personLabel + '\'' +
                        '}';
            }
        }

        /**
         * Also a non-static inner class of Data, so its entries carry the same hidden reference to
         * the enclosing Data.
         */
        public class flist implements Serializable {
            @SerializedName("id")
            private long id;
            @SerializedName("primUserId")
            private long primUserId;
            @SerializedName("relatedUid")
            private long relatedUid;
            //时间
            @SerializedName("playTime")
            private long playTime;
            @SerializedName("gameType")
            private long gameType;
            //性别
            @SerializedName("relatedSex")
            private long relatedSex;

            public long getId() {
                return id;
            }

            public long getPrimUserId() {
                return primUserId;
            }

            public long getRelatedUid() {
                return relatedUid;
            }

            public long getPlayTime() {
                return playTime;
            }

            public long getGameType() {
                return gameType;
            }

            public long getRelatedSex() {
                return relatedSex;
            }

            /**
             * Prints the numeric ids and codes bare; this is the text that Data.toString embeds
             * for each element of its flist.
             */
            @Override
            public String toString() {
                return "flist{" +
                        "id=" + id +
                        ", primUserId=" + primUserId +
                        ", relatedUid=" + relatedUid +
                        ", playTime=" + playTime +
                        ", gameType=" + gameType +
                        ", relatedSex=" + relatedSex +
                        '}';
            }
        }
    }
}
