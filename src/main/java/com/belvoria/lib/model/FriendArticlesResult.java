/*
 * Holds a paged article response: size and total sit beside a data list of Article records. Each
 * Article nests a CommentList wrapper, and that wrapper's list key holds Comment records. Gson
 * fills the whole tree from the annotated keys. The top level extends BaseResult, so any fields
 * declared there are parsed from the same JSON object. Setters exist only for the paging fields,
 * the list and an article's flower count, so a flower tally can be updated in place after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.util.List;

public class FriendArticlesResult extends BaseResult {

    @SerializedName("size")
    private int size;
    @SerializedName("total")
    private int total;
    @SerializedName("data")
    private List<Article> data;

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

    public List<Article> getData() {
        return data;
    }

    public void setData(List<Article> data) {
        this.data = data;
    }


    public static class Article {

        /**
         * Key _id maps to id as a long, while userId is an int, so a userId outside int range
         * makes Gson fail the parse instead of wrapping.
         */
        @SerializedName("_id")
        private long id;
        @SerializedName("content")
        private String content;
        @SerializedName("userId")
        private int userId;
        @SerializedName("commentCnt")
        private int commentCnt;
        @SerializedName("publishTime")
        private long publishTime;
        @SerializedName("anonymous")
        private int anonymous;
        @SerializedName("flower")
        private int flower;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        /**
         * sex, point and vip are Strings here, and Gson's string adapter also accepts a JSON
         * number, storing for example 3 as the text "3".
         */
        @SerializedName("sex")
        private String sex;
        @SerializedName("point")
        private String point;
        @SerializedName("vip")
        private String vip;
        /**
         * Comments arrive as an object that wraps a list under the key list, not as a bare array,
         * which is why CommentList exists; a missing comments key leaves this null.
         */
        @SerializedName("comments")
        private CommentList comments;
        @SerializedName("cover")
        private String cover;
        @SerializedName("topicId")
        private int topicId;
        @SerializedName("topic")
        private String topic;
        /**
         * pics stays null when the key is absent rather than becoming an empty list, so callers
         * iterating it need a null check.
         */
        @SerializedName("pics")
        private List<String> pics;

        public long getId() {
            return id;
        }


        public String getContent() {
            return content;
        }


        public int getUserId() {
            return userId;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public int getFlower() {
            return flower;
        }

        /**
         * The only setter on Article, so the flower count can change locally after parsing while
         * every other field stays as parsed.
         */
        public void setFlower(final int flower) {
            this.flower = flower;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getPoint() {
            return point;
        }

        public String getVip() {
            return vip;
        }

        public CommentList getComments() {
            return comments;
        }

        public String getCover() {
            return cover;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopic() {
            return topic;
        }

        public List<String> getPics() {
            return pics;
        }


        public static class CommentList {
            @SerializedName("list")
            private List<Comment> comments;

            public List<Comment> getComments() {
                return comments;
            }

            /**
             * Returns the same list as getComments; both names read one field.
             */
            public List<Comment> getList() {
                return comments;
            }

        }
    }

    public static class Comment {
        @SerializedName("content")
        private String content;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Each inner list is a group of strings taken as-is from JSON; nothing here checks their
         * size or order.
         */
        @SerializedName("commentAt")
        private List<List<String>> commentAt;

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public List<List<String>> getCommentAt() {return commentAt;}

    }
}
