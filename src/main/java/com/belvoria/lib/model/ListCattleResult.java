/*
 * Models a list response whose entries are Actors records, each a flat set of per-user values that
 * Gson fills from the JSON keys named in the SerializedName annotations. ListCattleResult adds
 * nothing of its own beyond fixing Actors as the element type of BaseListCattleResult. Actors has
 * only getters and a toString, so its values are set at parse time and only read afterwards.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListCattleResult extends BaseListCattleResult<ListCattleResult.Actors> {

    /**
     * Actors is static, so Gson and Java serialization can build it without an enclosing
     * ListCattleResult instance; any key missing from the JSON leaves its field at the Java
     * default of 0, false or null.
     */
    public static class Actors implements Serializable {
        @SerializedName("uid")
        private int uid;
        @SerializedName("status")
        private int status;
        @SerializedName("ucStatus")
        private int ucStatus;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("sex")
        private int sex;          //性别
        @SerializedName("point")
        private int point;
        @SerializedName("role")
        private int role;
        @SerializedName("reduceCoin")
        private boolean reduceCoin; //是否扣费
        @SerializedName("inTime")
        private int inTime;


        /**
         * Gson matches the key literally, so changing the annotation to any other spelling leaves
         * this flag at false unless the JSON uses that new spelling too.
         */
        @SerializedName("robit")
        private boolean robit;
        @SerializedName("city")
        private String city;
        @SerializedName("province")
        private String province;
        @SerializedName("dead")
        private boolean dead;
        @SerializedName("ok")
        private boolean ok;
        /**
         * changeCoin and curPoint are separate ints with no computed link here; neither is derived
         * from point inside this class.
         */
        @SerializedName("changeCoin")
        private int changeCoin;
        @SerializedName("curPoint")
        private int curPoint;

        public int getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        public int getUcStatus() {
            return ucStatus;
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

        public int getPoint() {
            return point;
        }

        public int getRole() {
            return role;
        }

        public boolean isReduceCoin() {
            return reduceCoin;
        }

        public int getInTime() {
            return inTime;
        }

        public boolean isRobit() {
            return robit;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public boolean isDead() {
            return dead;
        }

        public boolean isOk() {
            return ok;
        }

        public int getChangeCoin() {
            return changeCoin;
        }

        public int getCurPoint() {
            return curPoint;
        }


        /**
         * Strings are wrapped in single quotes and a null one prints as the text null, so a
         * missing nickname shows as nickname='null'.
         */
        @Override
        public String toString() {
            return "Actors{" +
                    "uid=" + uid +
                    ", status=" + status +
                    ", ucStatus=" + ucStatus +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", sex=" + sex +
                    ", point=" + point +
                    ", role=" + role +
                    ", reduceCoin=" + reduceCoin +
                    ", inTime=" + inTime +
                    ", robit=" + robit +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", dead=" + dead +
                    ", ok=" + ok +
                    ", changeCoin=" + changeCoin +
                    ", curPoint=" + curPoint +
                    '}';
        }
    }
}
