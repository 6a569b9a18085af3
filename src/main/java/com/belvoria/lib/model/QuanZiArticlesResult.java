/*
 * Gson model for a paged list of posts, with each post held in the nested Data class passed to
 * BaseListResult. Data maps the post's own counters, author fields and picture list, a second
 * block of god-prefixed fields for one attached comment, and a my-prefixed block for the reader's
 * own comment. Three plain boolean fields with no JSON key sit alongside them and hold view state
 * that callers flip through setters. Only some fields have setters; the rest are read-only after
 * parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuanZiArticlesResult extends BaseListResult<QuanZiArticlesResult.Data> {

    public static class Data implements Serializable {

        /**
         * The only public field in Data and it has no setter, so callers that change the praise
         * count write this field directly.
         */
        @SerializedName("praiseCnt")
        public int praiseCnt;
        /**
         * The JSON key is "_id", not "id"; getId returns it as a String.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("groupId")
        private String groupId;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("content")
        private String content;
        @SerializedName("readCnt")
        private int readCnt;
        @SerializedName("publishTime")
        private long publishTime;
        @SerializedName("type")
        private int type;
        @SerializedName("hitCnt")
        private int hitCnt;
        @SerializedName("commentCnt")
        private int commentCnt;
        @SerializedName("topicId")
        private long topicId;
        @SerializedName("topic")
        private String topic;
        @SerializedName("shareCnt")
        private int shareCnt;
        @SerializedName("essence")
        private int essence;
        @SerializedName("audited")
        private int audited;
        @SerializedName("anonymous")
        private int anonymous;
        @SerializedName("userId")
        private String userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("cover")
        private String cover;
        @SerializedName("sex")
        private int sex;
        /**
         * vip is a long here while godVip is a String, so the two cannot be compared without
         * converting one of them.
         */
        @SerializedName("vip")
        private long vip;
        @SerializedName("flower")
        private long flower;
        @SerializedName("point")
        private int point;

        /**
         * Read through getPics, which replaces a null list with an empty one.
         */
        @SerializedName("pics")
        private List<String> pics;
        @SerializedName("godComment")
        private int godComment;
        @SerializedName("godContent")
        private String godContent;
        @SerializedName("godCount")
        private int godCount;
        @SerializedName("godUid")
        private String godUid;
        @SerializedName("godNickname")
        private String godNickname;
        @SerializedName("godAvatar")
        private String godAvatar;
        @SerializedName("godSex")
        private int godSex;
        @SerializedName("godVip")
        private String godVip;
        @SerializedName("godPoint")
        private int godPoint;
        @SerializedName("godCid")
        private int godCid;
        /**
         * An array, unlike pics, which is a List; getGodPics returns it as stored, null when the
         * key is absent.
         */
        @SerializedName("godPics")
        private String[] godPics;


        @SerializedName("tagPic")
        private String tagPic;


        public String getMyCid() {
            return myCid;
        }

        public void setMyCid(String myCid) {
            this.myCid = myCid;
        }

        @SerializedName("myCid")
        private String myCid;

        public List<String[]> getCommentAt() {
            return commentAt;
        }

        public void setCommentAt(List<String[]> commentAt) {
            this.commentAt = commentAt;
        }

        /**
         * Each element is a String array, so the JSON must be an array of arrays of strings, for
         * example [["a","b"],["c"]].
         */
        @SerializedName("commentAt")
        private List<String[]> commentAt;

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getMyComment() {
            return myComment;
        }

        public void setMyComment(String myComment) {
            this.myComment = myComment;
        }

        public String[] getMyPics() {
            return myPics;
        }

        public void setMyPics(String[] myPics) {
            this.myPics = myPics;
        }

        public long getMyTime() {
            return myTime;
        }

        public void setMyTime(long myTime) {
            this.myTime = myTime;
        }

        /**
         * This my-prefixed group, together with myCid, mirrors the god-prefixed group for a second
         * comment, using an array for pictures and a long for the time.
         */
        @SerializedName("myComment")
        private String myComment;
        @SerializedName("myPics")
        private String[] myPics;
        @SerializedName("myTime")
        private long myTime;

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public void setGodCount(int godCount) {
            this.godCount = godCount;

        }

        public void setGodContent(String godContent) {
            this.godContent = godContent;
        }


        public void setGodNickname(String godNickname) {
            this.godNickname = godNickname;
        }

        public void setGodAvatar(String godAvatar) {
            this.godAvatar = godAvatar;
        }

        public void setGodSex(int godSex) {
            this.godSex = godSex;
        }


        public void setGodPoint(int godPoint) {
            this.godPoint = godPoint;
        }


        public String getGodVip() {
            return godVip;
        }

        public void setGodVip(String godVip) {
            this.godVip = godVip;
        }

        public String[] getGodPics() {
            return godPics;
        }

        public void setGodPics(String[] godPics) {
            this.godPics = godPics;
        }

        public String getTagPic() {
            return tagPic;
        }

        public void setTagPic(String tagPic) {
            this.tagPic = tagPic;
        }

        public long getVip() {
            return vip;
        }

        public void setVip(long vip) {
            this.vip = vip;
        }

        public long getFlower() {
            return flower;
        }

        public void setFlower(long flower) {
            this.flower = flower;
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

        private boolean isPraise = false;
        private boolean isHit = false;
        private boolean isOpenContent = false;

        /**
         * The accessor is named getIsOpenContent rather than isOpenContent, so it pairs with this
         * setter by name.
         */
        public void setIsOpenContent(boolean isOpenContent) {
            this.isOpenContent = isOpenContent;
        }

        public boolean getIsOpenContent() {
            return isOpenContent;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getReadCnt() {
            return readCnt;
        }

        public int getPraiseCnt() {
            return praiseCnt;
        }

        public void setIsPraise(boolean params) {
            this.isPraise = params;
        }

        public boolean getIsPraise() {
            return isPraise;
        }

        public int getHitCnt() {
            return hitCnt;
        }

        public void setIsHit(boolean params) {
            this.isHit = params;
        }

        public boolean getIsHit() {
            return isHit;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        /**
         * commentCnt is one of the few counters with a setter, so callers can adjust it locally
         * after adding or removing a comment.
         */
        public void setCommentCnt(int commentCnt) {
            this.commentCnt = commentCnt;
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
         * A new empty ArrayList is made on each call when pics is null and it is not stored, so
         * items added to it are lost; with pics null, getPics().add(x) followed by
         * getPics().size() gives 0.
         */
        public List<String> getPics() {
            return pics == null ? new ArrayList<String>() : pics;
        }

        public int getGodComment() {
            return godComment;
        }

        public String getGodUid() {
            return godUid;
        }

        public int getGodCount() {
            return godCount;
        }

        public String getGodContent() {
            return godContent;
        }

        public String getGodNickname() {
            return godNickname;
        }

        public String getGodAvatar() {
            return godAvatar;
        }

        public int getGodCid() {
            return godCid;
        }

        public int getGodSex() {
            return godSex;
        }

        public int getGodPoint() {
            return godPoint;
        }

        public String getCover() {
            return cover;
        }
    }

}
