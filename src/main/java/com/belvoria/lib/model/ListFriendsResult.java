/*
 * Models a friend list response whose Data entries are parsed by Gson and can be sorted by the
 * initial of their nickname's pinyin. getFirstLetter turns the nickname into a one-character group
 * key through PinyinUtils, getLetter exposes the full pinyin string, and compareTo orders entries
 * by that key alone, so sorting a list of Data groups friends by initial.
 */
package com.belvoria.lib.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.belvoria.lib.utils.PinyinUtils;

import java.io.Serializable;

public class ListFriendsResult extends BaseListResult<ListFriendsResult.Data> {
    public static class Data implements Serializable, Comparable<Data> {

        @SerializedName(value = "_id")
        private String id;                 // 好友id
        @SerializedName(value = "personLabel")
        private String personLabel;        // 个人标签
        @SerializedName(value = "vip")
        private int vip;                   // VIP
        @SerializedName(value = "myId")
        private String myId;               // 我的ID
        @SerializedName(value ="rid")
        private String rid;
        @SerializedName(value ="nickname")
        private String nickName;        // 昵称
        /**
         * sex is a String here, unlike the int sex fields of other models in this package, so it
         * must be compared as text.
         */
        @SerializedName(value ="sex")
        private String sex;        // 性别
        @SerializedName(value ="point")
        private int point;              // 积分
        @SerializedName(value ="avatar")
        private String avatar;          // 头像
        @SerializedName(value ="role")
        private int role;               // 角色
        @SerializedName(value ="roomId")
        private int roomId;             // 房间ID
        @SerializedName(value ="status")
        private int status;             // 状态
        @SerializedName(value ="coin")
        private int coin;               // 金币
        @SerializedName(value ="activityStatus")
        private int activityStatus;    // 活动状态
        private String firstLetter;

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", personLabel='" + personLabel + '\'' +
                    ", vip=" + vip +
                    ", myId='" + myId + '\'' +
                    ", rid='" + rid + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", point=" + point +
                    ", avatar='" + avatar + '\'' +
                    ", role=" + role +
                    ", roomId=" + roomId +
                    ", status=" + status +
                    ", coin=" + coin +
                    ", activityStatus=" + activityStatus +
                    '}';
        }

        public String getPersonLabel() {
            return personLabel;
        }

        public void setPersonLabel(String personLabel) {
            this.personLabel = personLabel;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getId() {
            return id;
        }

        public String getMyId() {
            return myId;
        }

        public String getRid() {
            return rid;
        }

        public String getFirstLetter() {
            // Example: a toPinyin result of "zhang" gives 'z', which is upper-cased to "Z"; a
            // result of "Li" keeps "L" as it is.
            String letter;
            // toPinyin is called twice, once for the length check and once for the first
            // character; an empty result goes to the "y" fallback instead of reaching charAt(0).
            if (PinyinUtils.toPinyin(nickName).length() > 0) {
                char c = PinyinUtils.toPinyin(nickName).charAt(0);
                if (c >= 'A' && c <= 'Z') {
                    letter = "" + c;
                } else if (c >= 'a' && c <= 'z') {
                    letter = ("" + c).toUpperCase();
                } else {
                    // Any first character outside A–Z and a–z, such as a digit or symbol, maps to
                    // the lowercase "y", which String.compareTo places after every uppercase
                    // letter because 'y' is 121 while 'A' to 'Z' are 65 to 90.
                    letter = "y";
                }
            } else {
                letter = "y";
            }
            return letter;
        }

        /**
         * Returns the full pinyin conversion of the nickname, not just its first letter;
         * getFirstLetter derives its key from the same conversion.
         */
        public String getLetter() {
            return PinyinUtils.toPinyin(nickName);
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public int getPoint() {
            return point;
        }

        public int getRole() {
            return role;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getStatus() {
            return status;
        }

        public int getCoin() {
            return coin;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        /**
         * Only the initials are compared, so two friends with the same initial compare as equal
         * and a stable sort such as Collections.sort keeps their incoming order; entries that fall
         * back to "y" sort after those under "Z".
         */
        @Override
        public int compareTo(@NonNull Data data) {
            return getFirstLetter().compareTo(data.getFirstLetter());
        }
    }
}
