/*
 * Gson reads the popup answer into three nested holders, so the friends are reached through
 * getData().getFriendList().getFriends(). data and friendList have no initializer and are null
 * when their keys are absent, so each step of that chain needs a null check; only the friends list
 * starts out empty.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Friends offered in the slave-market popup; timestamp marks each friend's last change.
 */
public class SlavePopVo extends BaseResult {

    @SerializedName("data")
    private PopData data;

    public PopData getData() {
        return data;
    }

    public static class PopData implements Serializable {
        @SerializedName("friendList")
        private PopFriendList friendList;

        public PopFriendList getFriendList() {
            return friendList;
        }

        public static class PopFriendList implements Serializable {
            /**
             * Stays empty when "friends" is absent, since Gson builds PopFriendList through its
             * implicit no-arg constructor.
             */
            @SerializedName("friends")
            private List<PopFriend> friends = new ArrayList<>();

            public List<PopFriend> getFriends() {
                return friends;
            }

            public static class PopFriend implements Serializable {
                /**
                 * Two ids: id from "_id" as an int and uid as a long; they are separate values.
                 */
                @SerializedName("_id")
                private int id;
                @SerializedName("uid")
                private long uid;
                @SerializedName("name")
                private String name;
                @SerializedName("avatar")
                private String avatar;
                /**
                 * Kept as the raw long the server sends; no unit conversion happens here.
                 */
                @SerializedName("timestamp")
                private long timestamp;
                /**
                 * hasNewState returns this flag, false when the key is absent.
                 */
                @SerializedName("newState")
                private boolean newState;

                public int getId() {
                    return id;
                }

                public long getUid() {
                    return uid;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public long getTimestamp() {
                    return timestamp;
                }

                public boolean hasNewState() {
                    return newState;
                }
            }
        }
    }
}
