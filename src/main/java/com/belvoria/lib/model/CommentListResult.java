/*
 * Describes a comment list by reusing BaseListResult with Data as the element type. Data is one
 * comment with its author details, praise count, pictures, commentAt arrays and nested Replys
 * entries. Gson fills the fields through @SerializedName. The only logic is getReplys, which never
 * returns null.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListResult extends BaseListResult<CommentListResult.Data> {

    /**
     * Static, so Gson and callers can create it without an enclosing CommentListResult.
     */
    public static class Data implements Serializable {
        /**
         * The comment's _id is an int here, while Replys keeps its _id as a String, so the two ids
         * are not interchangeable.
         */
        @SerializedName("_id")
        private int id;
        @SerializedName("aid")
        private int aid;
        @SerializedName("content")
        private String content;
        @SerializedName("userId")
        private String userId;
        @SerializedName("praiseCnt")
        private int praiseCnt;
        @SerializedName("replys")
        private List<Replys> replys;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("sex")
        private int sex;
        @SerializedName("vip")
        private int vip;
        @SerializedName("pics")
        private List<String> pics;
        /**
         * Each element is one JSON array of strings, so [["a","b"]] gives a single String[] of
         * length 2.
         */
        @SerializedName("commentAt")
        private List<String[]> commentAt;


        public List<String[]> getCommentAt() {
            return commentAt;
        }

        public void setCommentAt(List<String[]> commentAt) {
            this.commentAt = commentAt;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public int getVip() {
            return vip;
        }

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public String getContent() {
            return content;
        }

        public String getUserId() {
            return userId;
        }

        public int getPraiseCnt() {
            return praiseCnt;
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

        /**
         * Declared after the getters but mapped the same way as the fields above, because Gson
         * reads every declared field regardless of where it appears.
         */
        @SerializedName("point")
        private int point;
        @SerializedName("status")
        private int status;
        @SerializedName("baseId")
        private int baseId;

        public int getPoint() {
            return point;
        }

        public int getStatus() {
            return status;
        }

        public int getBaseId() {
            return baseId;
        }

        /**
         * Returns a fresh empty ArrayList when the replys key was absent, so callers can iterate
         * without a null check. That list is not stored: anything added to it is lost, and the
         * next call returns another new list.
         */
        public List<Replys> getReplys() {
            return replys == null ? new ArrayList<>() : replys;
        }

        /**
         * Declared without static, so each instance belongs to an enclosing Data. In code it can
         * only be built through a Data instance, as data.new Replys().
         */
        public class Replys implements Serializable {
            @SerializedName("_id")
            private String id;
            @SerializedName("content")
            private String content;
            @SerializedName("userId")
            private String userId;
            @SerializedName("nickname")
            private String nickname;


            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }
        }

    }
}
