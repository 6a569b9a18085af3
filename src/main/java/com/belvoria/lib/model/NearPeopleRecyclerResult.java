/*
 * Models a response listing user records: its "data" object carries two long values, sursor1 and
 * sursor2, and a list of users records parsed by Gson. Both Data and users expose only getters, so
 * their values are fixed at parse time and read afterwards.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NearPeopleRecyclerResult extends BaseResult{
    /**
     * Stays null when the response has no "data" key; getData passes that null through and
     * toString prints data=null.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable{
        /**
         * sursor1 and sursor2 are plain longs with no relation enforced between them; a missing
         * key leaves 0.
         */
        @SerializedName(value = "sursor1")
        private long sursor1;
        @SerializedName(value = "sursor2")
        private long sursor2;
        /**
         * The element type is the inner class named users, so the field and its type share one
         * lowercase name; Java keeps variables and types apart, and in an expression such as
         * users.size() the name resolves to the field.
         */
        @SerializedName(value = "users")
        private List<users> users;

        public long getSursor1() {
            return sursor1;
        }

        public long getSursor2() {
            return sursor2;
        }

        /**
         * Returns the parsed list itself, not a copy and with no empty fallback, so it is null
         * when the key is absent; java.util.List and Data.users spell out the same types the field
         * uses.
         */
        public java.util.List<Data.users> getUsers() {
            return users;
        }

        /**
         * The users list prints through List's own toString, which wraps the entries in brackets
         * and calls each entry's toString; a null list prints users=null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "sursor1=" + sursor1 +
                    ", sursor2=" + sursor2 +
                    ", users=" + users +
                    '}';
        }



        /**
         * users is an inner, non-static class, so constructing one outside Data needs an enclosing
         * Data instance, as in data.new users().
         */
        public class users implements Serializable{
            @SerializedName(value = "_id")
            private long id;                 // id
            @SerializedName(value = "updateTime")
            private long updateTime;         // 修改时间
            @SerializedName(value = "username")
            private String username;         // 用户名
            @SerializedName(value = "pwd")
            private String pwd;              // 密码
            @SerializedName(value = "email")
            private String email;            // 邮件
            @SerializedName(value = "phone")
            private String phone;            // 手机号
            /**
             * status, thirdType, ch, childCh, sex and role are numeric codes held as long; this
             * class attaches no meaning to their values.
             */
            @SerializedName(value = "status")
            private long status;             // 状态
            @SerializedName(value = "createTime")
            private long createTime;         // 创建时间
            @SerializedName(value = "thirdType")
            private long thirdType;          // 第三方登录类型
            @SerializedName(value = "openId")
            private String openId;           // 第三方 openId
            @SerializedName(value = "unionId")
            private String unionId;          // unionId
            @SerializedName(value = "avatar")
            private String avatar;           // 头像
            /**
             * emailVeri, phoneVeri and chatReg are Boolean wrappers, so a missing key leaves them
             * null, and unboxing one into a boolean, as in if (u.getEmailVeri()), throws
             * NullPointerException.
             */
            @SerializedName(value = "emailVeri")
            private Boolean emailVeri;       // 邮箱验证
            @SerializedName(value = "phoneVeri")
            private Boolean phoneVeri;       // 手机验证
            @SerializedName(value = "ch")
            private long ch;                 // 渠道来源
            @SerializedName(value = "childCh")
            private long childCh;            // 子渠道
            @SerializedName(value = "regIp")
            private String regIp;            // 注册IP
            @SerializedName(value = "sex")
            private long sex;                // 性别
            @SerializedName(value = "point")
            private long point;              // 积分
            @SerializedName(value = "nickname")
            private String nickname;         // 昵称
            @SerializedName(value = "role")
            private long role;               // 角色
            @SerializedName(value = "coin")
            private long coin;               // 金币
            @SerializedName(value = "silver")
            private long silver;             // 银币
            /**
             * lbs is held as one String; this class does not split it or parse it into numbers.
             */
            @SerializedName(value = "lbs")
            private String lbs;              // 经纬度
            @SerializedName(value = "province")
            private String province;         // 省份
            @SerializedName(value = "city")
            private String city;             // 城市
            @SerializedName(value = "vip")
            private long vip;
            @SerializedName(value = "chatReg")
            private Boolean chatReg;
            @SerializedName(value = "cover")
            private String cover;
            /**
             * friendWorth is an int while the other numeric fields are long, so a JSON value above
             * 2147483647 fits the others but makes Gson's parse fail for this one.
             */
            @SerializedName(value = "friendWorth")
            private int friendWorth;
            /**
             * photos and interests are arrays returned by their getters without copying, so
             * writing into a returned array changes this record; a missing key leaves them null.
             */
            @SerializedName(value = "photos")
            private String[] photos;
            @SerializedName(value = "interests")
            private String[] interests;
            @SerializedName(value = "personLabel")
            private String personLabel;


            public int getFriendWorth() {
                return friendWorth;
            }

            /**
             * id is a long from the "_id" key here, while other models in this package read "_id"
             * as a String or an int.
             */
            public long getId() {
                return id;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getUsername() {
                return username;
            }

            public String getPwd() {
                return pwd;
            }

            public String getEmail() {
                return email;
            }

            public String getPhone() {
                return phone;
            }

            public long getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getThirdType() {
                return thirdType;
            }

            public String getOpenId() {
                return openId;
            }

            public String getUnionId() {
                return unionId;
            }

            public String getAvatar() {
                return avatar;
            }

            public Boolean getEmailVeri() {
                return emailVeri;
            }

            public Boolean getPhoneVeri() {
                return phoneVeri;
            }

            public long getCh() {
                return ch;
            }

            public long getChildCh() {
                return childCh;
            }

            public String getRegIp() {
                return regIp;
            }

            public long getSex() {
                return sex;
            }

            public long getPoint() {
                return point;
            }

            public String getNickname() {
                return nickname;
            }

            public long getRole() {
                return role;
            }

            public long getCoin() {
                return coin;
            }

            public long getSilver() {
                return silver;
            }

            public String getLbs() {
                return lbs;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public long getVip() {
                return vip;
            }

            public Boolean getChatReg() {
                return chatReg;
            }

            public String getCover() {
                return cover;
            }

            public String[] getPhotos() {
                return photos;
            }

            public String[] getInterests() {
                return interests;
            }

            public String getPersonLabel() {
                return personLabel;
            }

            /**
             * Arrays.toString prints the array contents rather than the array identity, and prints
             * null for a missing array.
             */
            @Override
            public String toString() {
                return "users{" +
                        "id=" + id +
                        ", updateTime=" + updateTime +
                        ", username='" + username + '\'' +
                        ", pwd='" + pwd + '\'' +
                        ", email='" + email + '\'' +
                        ", phone='" + phone + '\'' +
                        ", status=" + status +
                        ", createTime=" + createTime +
                        ", thirdType=" + thirdType +
                        ", openId='" + openId + '\'' +
                        ", unionId='" + unionId + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", emailVeri=" + emailVeri +
                        ", phoneVeri=" + phoneVeri +
                        ", ch=" + ch +
                        ", childCh=" + childCh +
                        ", regIp='" + regIp + '\'' +
                        ", sex=" + sex +
                        ", point=" + point +
                        ", nickname='" + nickname + '\'' +
                        ", role=" + role +
                        ", coin=" + coin +
                        ", silver=" + silver +
                        ", lbs='" + lbs + '\'' +
                        ", province='" + province + '\'' +
                        ", city='" + city + '\'' +
                        ", vip=" + vip +
                        ", chatReg=" + chatReg +
                        ", cover='" + cover + '\'' +
                        ", friendWorth=" + friendWorth +
                        ", photos=" + Arrays.toString(photos) +
                        ", interests=" + Arrays.toString(interests) +
                        ", personLabel='" + personLabel + '\'' +
                        '}';
            }
        }
    }
    /**
     * Printing the result prints data, which prints its users list, which calls each entry's
     * toString, so one call emits every field of every user.
     */
    @Override
    public String toString() {
        return "NearPeopleRecyclerResult{" +
                "data=" + data +
                '}';
    }
}
