/*
 * Models a list response of article entries, each a Data record that Gson fills from the keys
 * named in its annotations. Data exposes only getters, so entries are read-only after parsing;
 * text fields default to null and the count fields to 0 when their keys are missing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyArticlesResult extends BaseListResult<MyArticlesResult.Data> {

    /**
     * Data is static, so it can be created and serialized without an enclosing MyArticlesResult
     * instance.
     */
    public static class Data implements Serializable {
        /**
         * id comes from the "_id" key as a String, unlike the int _id of the MainResult items, so
         * the two are not interchangeable without conversion.
         */
        @SerializedName(value = "_id")
        private String id;                 //id
        @SerializedName(value = "groupId")
        private String groupId;            // 群
        @SerializedName(value = "type")
        private String type;               // 类型
        @SerializedName(value ="content")
        private String content;        // 内容
        @SerializedName(value ="cover")
        private String cover;          // 封面
        @SerializedName(value ="userId")
        private String userId;                // 用户ID
        @SerializedName(value ="status")
        private String status;             // 状态
        /**
         * createTime is kept as the raw String from the JSON; this class does no date parsing, so
         * ordering or formatting by time has to parse it first.
         */
        @SerializedName(value ="createTime")
        private String createTime;     // 创建时间
        @SerializedName(value ="topicId")
        private String topicId;           // 话题ID
        @SerializedName(value ="topic")
        private String topic;              // 话题
        @SerializedName(value ="godComment")
        private String godComment;           // 神评
        @SerializedName(value ="nickname")
        private String nickname;           // 昵称
        @SerializedName(value ="avatar")
        private String avatar;             // 头像
        /**
         * These counters are ints, so a JSON value beyond the int range for any of them makes
         * Gson's parse fail instead of clipping the number.
         */
        @SerializedName(value ="readCnt")
        private int readCnt;              // 阅读量
        @SerializedName(value ="praiseCnt")
        private int praiseCnt;           // 点赞
        @SerializedName(value ="hitCnt")
        private int hitCnt;             // 热度
        @SerializedName(value ="commentCnt")
        private int commentCnt;         // 评论数
        @SerializedName(value ="shareCnt")
        private int shareCnt;             // 分享数
        @SerializedName(value ="point")
        private int point;                // 积分
        @SerializedName(value ="sex")
        private int sex;                  // 性别
        /**
         * getPics returns the parsed list itself with no empty fallback, so it is null when the
         * key is absent, and changes made through the returned list alter this entry.
         */
        @SerializedName(value ="pics")
        private List<String> pics;              // 内容多图

        public String getId() {
            return id;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopic() {
            return topic;
        }

        public String getGodComment() {
            return godComment;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getReadCnt() {
            return readCnt;
        }

        public int getPraiseCnt() {
            return praiseCnt;
        }

        public int getHitCnt() {
            return hitCnt;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public int getShareCnt() {
            return shareCnt;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public List<String> getPics() {
            return pics;
        }
    }

}
