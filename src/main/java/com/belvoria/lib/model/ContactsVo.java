/*
 * Gson maps the "data" key to a list of ContactEntry, which starts empty so getData is not null
 * before parsing runs. Each entry is read-only after parsing. getUid and getUserId both return the
 * single userId field.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Friends that can be invited from the contacts screen.
 */
public class ContactsVo extends BaseResult {

    @SerializedName("data")
    private List<ContactEntry> data = new ArrayList<>();

    public List<ContactEntry> getData() {
        return data;
    }

    public static class ContactEntry implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        /**
         * sex, vip and point are primitive ints, so they default to 0 when their keys are missing,
         * and they are handed on as raw numbers.
         */
        @SerializedName("sex")
        private int sex;
        @SerializedName("vip")
        private int vip;
        @SerializedName("point")
        private int point;
        @SerializedName("personLabel")
        private String personLabel;

        public long getUserId() {
            return userId;
        }

        /**
         * getUid is a second name for userId and always returns the same value as getUserId.
         */
        public long getUid() {
            return userId;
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

        public int getVip() {
            return vip;
        }

        public int getPoint() {
            return point;
        }

        public String getPersonLabel() {
            return personLabel;
        }
    }
}
