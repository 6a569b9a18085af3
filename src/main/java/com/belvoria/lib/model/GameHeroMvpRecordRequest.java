/*
 * Parses a BaseResult response whose data object wraps a list under the key list. Each element is
 * a MyArray record carrying inning, date, time, coin, income, lottery and heroName fields, plus
 * several pool counters. Gson fills the tree from the annotated keys. Every MyArray field also has
 * a plain setter, so records can be built or edited in code after parsing. Data and MyArray
 * implement Serializable, while the outer class relies on BaseResult for any such behaviour.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class GameHeroMvpRecordRequest extends BaseResult {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only wraps the list. A response without the list key leaves the field null, so the getter
     * below returns null rather than an empty list.
     */
    public static class Data implements Serializable {
        @SerializedName("list")
        private List<MyArray> list;

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing elements
         * through it changes this Data.
         */
        public List<MyArray> getgameNoonePicUrlRequestMyArray() {
            return list;
        }

        /**
         * Replaces the whole list reference with the one given; passing null clears it.
         */
        public void setMyArray(List<MyArray> list) {
            this.list = list;
        }

        public static class MyArray implements Serializable {
            /**
             * JSON key id maps to _id and key class maps to _class; the underscore is needed
             * because class can't be a Java field name.
             */
            @SerializedName("id")
            private int _id;
            @SerializedName("class")
            private String _class;
            @SerializedName("inning")
            private int inning;
            /**
             * date arrives as text and time as a long, and the two are stored independently, so
             * nothing ties one to the other.
             */
            @SerializedName("date")
            private String date;
            @SerializedName("time")
            private long time;
            /**
             * The coin, income, lottery and pool counters are all int, so a JSON value beyond int
             * range makes Gson fail the parse instead of wrapping. A missing key reads as 0.
             */
            @SerializedName("inCoin")
            private int inCoin;
            @SerializedName("outCoin")
            private int outCoin;
            @SerializedName("totalIncome")
            private int totalIncome;
            @SerializedName("lottery")
            private int lottery;
            @SerializedName("heroName")
            private String heroName;
            /**
             * coinPool, cachePool, incomePool and bufferPool are four separate values taken from
             * their own keys; nothing here sums them or checks them against the income fields.
             */
            @SerializedName("coinPool")
            private int coinPool;
            @SerializedName("cachePool")
            private int cachePool;
            @SerializedName("incomePool")
            private int incomePool;
            @SerializedName("bufferPool")
            private int bufferPool;
            @SerializedName("nextGetCacheCount")
            private int nextGetCacheCount;

            public int get_id() {
                return _id;
            }

            /**
             * Setters store values directly with no range or consistency checks; for example, a
             * negative inCoin is kept as given.
             */
            public void set_id(int _id) {
                this._id = _id;
            }

            public String get_class() {
                return _class;
            }

            public void set_class(String _class) {
                this._class = _class;
            }

            public int getInning() {
                return inning;
            }

            public void setInning(int inning) {
                this.inning = inning;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getInCoin() {
                return inCoin;
            }

            public void setInCoin(int inCoin) {
                this.inCoin = inCoin;
            }

            public int getOutCoin() {
                return outCoin;
            }

            public void setOutCoin(int outCoin) {
                this.outCoin = outCoin;
            }

            public int getTotalIncome() {
                return totalIncome;
            }

            public void setTotalIncome(int totalIncome) {
                this.totalIncome = totalIncome;
            }

            public int getLottery() {
                return lottery;
            }

            public void setLottery(int lottery) {
                this.lottery = lottery;
            }

            public String getHeroName() {
                return heroName;
            }

            public void setHeroName(String heroName) {
                this.heroName = heroName;
            }

            public int getCoinPool() {
                return coinPool;
            }

            public void setCoinPool(int coinPool) {
                this.coinPool = coinPool;
            }

            public int getCachePool() {
                return cachePool;
            }

            public void setCachePool(int cachePool) {
                this.cachePool = cachePool;
            }

            public int getIncomePool() {
                return incomePool;
            }

            public void setIncomePool(int incomePool) {
                this.incomePool = incomePool;
            }

            public int getBufferPool() {
                return bufferPool;
            }

            public void setBufferPool(int bufferPool) {
                this.bufferPool = bufferPool;
            }

            public int getNextGetCacheCount() {
                return nextGetCacheCount;
            }

            public void setNextGetCacheCount(int nextGetCacheCount) {
                this.nextGetCacheCount = nextGetCacheCount;
            }

            /**
             * Prints every field in declaration order with the strings quoted, under the label
             * MyArray.
             */
            @Override
            public String toString() {
                return "MyArray{" +
                        "_id=" + _id +
                        ", _class='" + _class + '\'' +
                        ", inning=" + inning +
                        ", date='" + date + '\'' +
                        ", time=" + time +
                        ", inCoin=" + inCoin +
                        ", outCoin=" + outCoin +
                        ", totalIncome=" + totalIncome +
                        ", lottery=" + lottery +
                        ", heroName='" + heroName + '\'' +
                        ", coinPool=" + coinPool +
                        ", cachePool=" + cachePool +
                        ", incomePool=" + incomePool +
                        ", bufferPool=" + bufferPool +
                        ", nextGetCacheCount=" + nextGetCacheCount +
                        '}';
            }
        }
    }
}
