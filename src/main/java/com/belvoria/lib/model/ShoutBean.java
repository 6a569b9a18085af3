/*
 * Gson reads "data" into ShoutItem objects whose fields come from three levels: ShoutData holds
 * replies, DataBean adds the poster and flower count, and ShoutItem adds ids, type and a count.
 * ShoutItem's getName, getImage, getHuaCount and getFriends only return the inherited values under
 * other names, so each pair of getters always agrees.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shouts (propaganda posts) with the replies friends gave them.
 */
public class ShoutBean extends BaseResult {

    /**
     * Gson fills fields declared in superclasses too, so each element carries all the fields of
     * ShoutItem, DataBean and ShoutData.
     */
    @SerializedName("data")
    private List<ShoutItem> data = new ArrayList<>();

    public List<ShoutItem> getData() {
        return data;
    }

    /**
     * The replies of a shout.
     */
    public static class ShoutData implements Serializable {
        /**
         * A shout without a "replies" key keeps this empty list; an explicit null replaces it.
         */
        @SerializedName("replies")
        private List<Reply> replies = new ArrayList<>();

        public List<Reply> getReplies() {
            return replies;
        }
    }

    /**
     * A shout as the friend feed shows it: who shouted, the text and how many flowers it got.
     */
    public static class DataBean extends ShoutData {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("content")
        private String content;
        /**
         * "number" is the count read back through both getNumber and ShoutItem.getHuaCount; 0 when
         * absent.
         */
        @SerializedName("number")
        private int number;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * A shout as the shout list shows it; type 2 shouts open no detail page.
     */
    public static class ShoutItem extends DataBean {
        /**
         * sid and userId are longs, so ids beyond the int range parse without loss.
         */
        @SerializedName("sid")
        private long sid;
        @SerializedName("userId")
        private long userId;
        /**
         * The type value is kept as sent; no method here acts on it.
         */
        @SerializedName("type")
        private int type;
        /**
         * Read as an int from the key of the same name; 0 when absent.
         */
        @SerializedName("pinglunCount")
        private int pinglunCount;

        public long getSid() {
            return sid;
        }

        public long getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }

        public int getPinglunCount() {
            return pinglunCount;
        }

        public String getName() {
            return getNickname();
        }

        public String getImage() {
            return getAvatar();
        }

        public int getHuaCount() {
            return getNumber();
        }

        public List<Reply> getFriends() {
            return getReplies();
        }
    }

    /**
     * One reply: nickname, reNickname and content are read as sent, each null when its key is
     * absent.
     */
    public static class Reply implements Serializable {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("reNickname")
        private String reNickname;
        @SerializedName("content")
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getReNickname() {
            return reNickname;
        }

        public String getContent() {
            return content;
        }
    }
}
