/*
 * Models an article reply. BaseResult supplies the common envelope, data holds one Data, and Data
 * holds one Article with counters, author details, content strings and a list of picture strings
 * read by Gson. Article also keeps two local booleans, isPraise and isHit, which callers can
 * change through setters after parsing. Every other field has only a getter, though praiseCnt is
 * also public.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticlesResult extends BaseResult {

    /**
     * Null when the reply lacks data, and getData().getArticle() then throws NullPointerException,
     * so check each level.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("article")
        private Article article;

        public Article getArticle() {
            return article;
        }

        /**
         * A non-static inner class, so an Article made with new needs an enclosing Data; it is
         * Serializable like Data.
         */
        public class Article implements Serializable {

            @SerializedName("commentCnt")
            private int commentCnt;
            @SerializedName("shareCnt")
            private int shareCnt;
            @SerializedName("readCnt")
            private int readCnt;
            @SerializedName("hitCnt")
            private int hitCnt;
            /**
             * Unlike its siblings this field is public, so code can change the count directly, and
             * getPraiseCnt then returns the changed value.
             */
            @SerializedName("praiseCnt")
            public int praiseCnt;
            @SerializedName("type")
            private int type;
            @SerializedName("essence")
            private int essence;
            @SerializedName("anonymous")
            private int anonymous;
            @SerializedName("audited")
            private int audited;
            @SerializedName("topic")
            private String topic;
            /**
             * Read from the key _id and exposed as getId.
             */
            @SerializedName("_id")
            private String id;
            @SerializedName("groupId")
            private String groupId;
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("sex")
            private int sex;
            @SerializedName("point")
            private int point;
            @SerializedName("vip")
            private int vip;
            @SerializedName("topicId")
            private String topicId;
            @SerializedName("content")
            private String content;
            @SerializedName("userId")
            private String userId;
            @SerializedName("pics")
            private List<String> pics;
            @SerializedName("cover")
            private String cover;
            @SerializedName("flower")
            private int flower;

            private boolean isPraise = false;


            private boolean isHit = false;

            public int getFlower() {
                return flower;
            }

            public int getVip() {
                return vip;
            }

            public String getId() {
                return id;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getContent() {
                return content;
            }

            public int getType() {
                return type;
            }

            public int getReadCnt() {
                return readCnt;
            }

            public int getPraiseCnt() {
                return praiseCnt;
            }

            public void setIsPraise(boolean isPraise) {
                this.isPraise = isPraise;
            }

            public boolean getIsPraise() {
                return isPraise;
            }

            public int getHitCnt() {
                return hitCnt;
            }

            /**
             * Takes a Boolean and unboxes it into the primitive field, so passing null throws
             * NullPointerException; setIsPraise takes a primitive instead.
             */
            public void setIsHit(Boolean isHit) {
                this.isHit = isHit;
            }

            public boolean getIsHit() {
                return isHit;
            }

            public int getCommentCnt() {
                return commentCnt;
            }

            public int getShareCnt() {
                return shareCnt;
            }

            public int getEssence() {
                return essence;
            }

            public int getAudited() {
                return audited;
            }

            public int getAnonymous() {
                return anonymous;
            }

            public String getTopic() {
                return topic;
            }

            public String getTopicId() {
                return topicId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }

            public int getPoint() {
                return point;
            }

            /**
             * Returns a new empty ArrayList when pics is null without storing it, so each such
             * call gives a fresh list and items added to it are lost. When pics is set, the stored
             * list itself comes back.
             */
            public List<String> getPics() {
                return pics == null ? new ArrayList<>() : pics;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
