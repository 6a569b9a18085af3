/*
 * Holds a Gson-parsed reply: a CaiDetailData payload plus size and total counts, on top of
 * whatever BaseResult carries. The payload nests a Guess, which lists GuessItem entries that each
 * have a double rate, and a GuessLog, whose items map string keys to integers. Gson fills every
 * field by reflection through the @SerializedName keys. A JSON key that is missing keeps the Java
 * default: null for objects and lists, 0 for numbers. Only the outer class has setters, so the
 * nested classes cannot be changed after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseResult, so the shared result fields come from the parent and only data, size and
 * total are declared here.
 */
public class CaiDetail extends BaseResult {

    @SerializedName("data")
    private CaiDetailData data;

    @SerializedName("size")
    private int size;

    @SerializedName("total")
    private int total;

    public CaiDetailData getData() {
        return data;
    }

    public void setData(CaiDetailData data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class CaiDetailData {

        @SerializedName("avatar")
        private String avatar;  //头像

        @SerializedName("nickname")
        private String nickname;  //昵称

        @SerializedName("sex")
        private int sex; //性别

        @SerializedName("point")
        private int point;  //余额

        @SerializedName("vip")
        private int vip; //vip等级

        /**
         * Held as a long because a timestamp larger than 2147483647 would overflow an int.
         */
        @SerializedName("sysTime")
        private long sysTime;  //当前时间戳

        @SerializedName("guess")
        private Guess guess; //竞猜信息

        @SerializedName("guessLog")
        private GuessLog guessLog; //猜奖信息

        public String getAvatar() {
            return avatar;
        }

        public Guess getGuess() {
            return guess;
        }

        public GuessLog getGuessLog() {
            return guessLog;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public long getSysTime() {
            return sysTime;
        }

        public int getVip() {
            return vip;
        }

        public static class GuessLog {
            /**
             * Keys stay strings exactly as they appear in the JSON object. Each value must be an
             * integral number, or Gson's integer parsing fails for the whole reply.
             */
            @SerializedName("items")
            private Map<String, Integer> items;

            public Map<String, Integer> getItems() {
                return items;
            }
        }

        public static class Guess {

            @SerializedName("drawId")
            private String drawId;

            @SerializedName("amount")
            private int amount;

            /**
             * Both draw times are longs for the same overflow reason as sysTime, and both stay 0
             * when their key is absent.
             */
            @SerializedName("drawTime")
            private long drawTime;

            @SerializedName("endDrawTime")
            private long endDrawTime;

            @SerializedName("status")
            private int status;

            @SerializedName("title")
            private String title;

            /**
             * Null, not an empty list, when the reply has no items key, so check before iterating.
             */
            @SerializedName("items")
            private List<GuessItem> items;

            public String getDrawId() {
                return drawId;
            }

            public int getAmount() {
                return amount;
            }

            public long getDrawTime() {
                return drawTime;
            }

            public long getEndDrawTime() {
                return endDrawTime;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public List<GuessItem> getItems() {
                return items;
            }

            public static class GuessItem {
                /**
                 * The JSON key is _id while the field is itemId, so the field can be renamed
                 * freely but the annotation string must match the reply.
                 */
                @SerializedName("_id")
                private String itemId;
                /**
                 * Parsed as a double, so a value such as 1.95 keeps its fraction, unlike the int
                 * fields around it.
                 */
                @SerializedName("rate")
                private double rate;
                @SerializedName("name")
                private String itemName;

                public String getItemId() {
                    return itemId;
                }

                public String getItemName() {
                    return itemName;
                }

                public double getRate() {
                    return rate;
                }
            }

        }

    }

}
