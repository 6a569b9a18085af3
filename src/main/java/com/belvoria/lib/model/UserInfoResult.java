/*
 * Gson model of a user-profile response: the top-level object extends Response and keeps its
 * payload under the JSON key data as one Data object. Data holds profile fields, counters and
 * guard details, plus lists of nested UserTag and TitleVO records. Callers reach the payload
 * through getData or getUser, which return the same reference, then read or overwrite single
 * fields through Data's accessors. The boxed Long, Integer and Boolean fields stay null when the
 * server omits them, while primitive fields fall back to 0 or false.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.net.Response;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UserInfoResult extends Response {

    /**
     * Null when the response has no data key; both getters pass that null straight through.
     */
    @SerializedName("data")
    private Data mData;

    @Override
    public String toString() {
        return "UserInfoResult{" +
                "mData=" + mData +
                '}';
    }

    public Data getData() {
        return mData;
    }

    /**
     * Second name for getData; it returns the same object.
     */
    public Data getUser() {
        return mData;
    }
    /**
     * One entry of the tags array, kept as three strings; key and value have getters, while status
     * is readable only through toString.
     */
    public class UserTag implements Serializable {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;
        @SerializedName("status")
        private String status;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "userTag{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
    /**
     * One entry of the title array, with every field kept as a String as sent. Only url and name
     * have getters. toString lists every field except url.
     */
    public class TitleVO implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        @SerializedName("validity")
        private String validity;
        @SerializedName("premise")
        private String premise;
        @SerializedName("val")
        private String val;
        @SerializedName("ttype")
        private String ttype;
        @SerializedName("sex")
        private String sex;
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "TitleVO{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", validity='" + validity + '\'' +
                    ", premise='" + premise + '\'' +
                    ", val='" + val + '\'' +
                    ", ttype='" + ttype + '\'' +
                    ", sex='" + sex + '\'' +
                    '}';
        }
    }

    /**
     * Serializable so a profile can be passed in a Bundle or Intent; every field type here must
     * stay serializable, including UserTag and TitleVO held in the lists.
     */
    public static class Data implements Serializable {
        /**
         * Filled from the _id key; getId and getUserId both return it.
         */
        @SerializedName("_id")
        private int mId;
        @SerializedName("sex")
        private int mSex;
        /**
         * nickname and avatar land in these two fields. getNickName and getNickname are aliases
         * over mNickName. getHeadImg, getAvatar and getAvatarUrl all read mHeadImg, so setHeadImg
         * changes what all three return.
         */
        @SerializedName("nickname")
        private String mNickName;
        @SerializedName("avatar")
        private String mHeadImg;
        /**
         * point, coin and vip have getters (getPoint, getmCoin, getVip) but no setters, so they
         * change only when a new response is parsed.
         */
        @SerializedName("point")
        private int mPoint;
        @SerializedName("coin")
        private int mCoin;
        @SerializedName("vip")
        private int mVip;
        @SerializedName("phone")
        private String phone;
        //自己花的礼物
        @SerializedName("myFlower")
        private int myFlower;
        @SerializedName("slaveCnt")
        private int slaveCnt;
        @SerializedName("friendWorth")
        private int friendWorth;
        //资源分享
        @SerializedName("resCount")
        private int resCount;
        /**
         * Null when the key is missing, and possibly empty. The getters return the stored list
         * itself, so a caller that edits it changes this profile.
         */
        @SerializedName("tags")
        private List<UserTag> tags;
        @SerializedName("title")
        private List<TitleVO> title;

        @SerializedName("role")
        private int role;
        @SerializedName("friends")
        private int friends; //收到朋友的花
        @SerializedName("flower")
        private int flower; //收到所有的花
        /**
         * Boxed so an absent key stays null. Assigning getGuard, getGuardCnt, getModifyLabel or
         * getGuardExpiryTime to a primitive throws NullPointerException in that case.
         */
        @SerializedName("guard")
        private Long guard; //我是否为某个人守护
        @SerializedName("guardCnt")
        private Integer guardCnt; //我守护多少人
        @SerializedName("createTime")
        private long createTime; //我的注册时间
        @SerializedName("modifyLabel")
        private Boolean modifyLabel; //个性标签是否修改过

        public void setHeadImg(String headImg) {
            this.mHeadImg = headImg;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Integer getGuardCnt() {
            return guardCnt;
        }

        public void setGuardCnt(Integer guardCnt) {
            this.guardCnt = guardCnt;
        }

        public Long getGuard() {
            return guard;
        }

        public void setGuard(Long guard) {
            this.guard = guard;
        }

        public Boolean getModifyLabel() {
            return modifyLabel;
        }

        public void setModifyLabel(Boolean modifyLabel) {
            this.modifyLabel = modifyLabel;
        }

        public List<TitleVO> getTitle() {
            return title;
        }

        public void setTitle(List<TitleVO> title) {
            this.title = title;
        }

        public Long getGuardExpiryTime() {
            return guardExpiryTime;
        }

        public void setGuardExpiryTime(Long guardExpiryTime) {
            this.guardExpiryTime = guardExpiryTime;
        }

        /**
         * Declared below its accessors; Gson binds by the annotation on the field, so where it
         * sits in the class does not matter.
         */
        @SerializedName("guardExpiryTime")
        private Long guardExpiryTime; //守护到期时间
        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        /**
         * Primitive, so an absent guardId reads as 0 instead of null, unlike guard.
         */
        @SerializedName("guardId")
        private long guardId;//我守护的人的id
        @SerializedName("guardAvatar")
        private String guardAvatar;//我守护的人的头像

        public long getGuardId() {
            return guardId;
        }

        public void setGuardId(long guardId) {
            this.guardId = guardId;
        }

        public String getGuardAvatar() {
            return guardAvatar;
        }

        public void setGuardAvatar(String guardAvatar) {
            this.guardAvatar = guardAvatar;
        }

        @SerializedName("city")
        private String city; //市
        @SerializedName("province")
        private String province; //省

        public String getProvince() {
            return province;
        }

        public List<UserTag> getTags() {
            return tags;
        }

        public void setTags(List<UserTag> tags) {
            this.tags = tags;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Accessor pair for slaveCnt under the names getSalveCnt and setSalveCnt; JSON binding
         * follows the field annotation, not these method names.
         */
        public int getSalveCnt() {
            return slaveCnt;
        }

        public void setSalveCnt(int lavecnt) {
            this.slaveCnt = lavecnt;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @SerializedName("cover")
        private String cover;
        /**
         * Both getters return the stored arrays themselves, so writing into one changes this
         * object.
         */
        @SerializedName("photos")
        private String[] photos;
        @SerializedName("interests")
        private String[] interests;
        @SerializedName("personLabel")
        private String personLabel;

        public int getFriends() {
            return friends;
        }

        public void setFriends(int friends) {
            this.friends = friends;
        }

        public int getFlower() {
            return flower;
        }

        public void setFlower(int flower) {
            this.flower = flower;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }


        public int getMyFlower() {
            return myFlower;
        }

        public void setMyFlower(int myFlower) {
            this.myFlower = myFlower;
        }

        public String[] getPhotos() {
            return photos;
        }

        public void setPhotos(String[] photos) {
            this.photos = photos;
        }

        public String[] getInterests() {
            return interests;
        }

        public void setInterests(String[] interests) {
            this.interests = interests;
        }

        public String getPersonLabel() {
            return personLabel;
        }

        public void setPersonLabel(String personLabel) {
            this.personLabel = personLabel;
        }

        public int getFriendWorth() {
            return friendWorth;
        }

        public void setFriendWorth(int friendWorth) {
            this.friendWorth = friendWorth;
        }

        public int getResCount() {
            return resCount;
        }

        public void setResCount(int resCount) {
            this.resCount = resCount;
        }

        public int getVip() {
            return mVip;
        }


        public int getId() {
            return mId;
        }

        /**
         * Arrays.toString prints array contents rather than an identity hash. role, guard,
         * guardCnt, createTime and guardExpiryTime are not printed.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "modifyLabel=" + modifyLabel +
                    ", mId=" + mId +
                    ", mSex=" + mSex +
                    ", mNickName='" + mNickName + '\'' +
                    ", mHeadImg='" + mHeadImg + '\'' +
                    ", mPoint=" + mPoint +
                    ", mCoin=" + mCoin +
                    ", mVip=" + mVip +
                    ", phone='" + phone + '\'' +
                    ", myFlower=" + myFlower +
                    ", slaveCnt=" + slaveCnt +
                    ", friendWorth=" + friendWorth +
                    ", resCount=" + resCount +
                    ", tags=" + tags +
                    ", title=" + title +
                    ", friends=" + friends +
                    ", flower=" + flower +
                    ", cover='" + cover + '\'' +
                    ", photos=" + Arrays.toString(photos) +
                    ", interests=" + Arrays.toString(interests) +
                    ", personLabel='" + personLabel + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", guardId=" + guardId +
                    ", guardAvatar='" + guardAvatar + '\'' +
                    '}';
        }

        public int getSex() {
            return mSex;
        }


        public String getNickName() {
            return mNickName;
        }

        public String getHeadImg() {
            return mHeadImg;
        }

        public String getNickname() {
            return mNickName;
        }

        public String getAvatar() {
            return mHeadImg;
        }

        public String getAvatarUrl() {
            return mHeadImg;
        }

        public int getUserId() {
            return mId;
        }

        public int getPoint() {
            return mPoint;
        }


        /**
         * Only accessor for the coin value.
         */
        public int getmCoin() {
            return mCoin;
        }
    }

}
