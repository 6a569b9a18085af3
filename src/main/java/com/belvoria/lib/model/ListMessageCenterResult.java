/*
 * Models a list reply in which BaseListResult is typed with Data, one entry per message. Data maps
 * the same JSON keys as a single chat message. Most fields are read-only here, and only status and
 * the local isChecked flag can be changed after parsing.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListMessageCenterResult extends BaseListResult<ListMessageCenterResult.Data> {

    public static class Data implements Serializable {

        @SerializedName("_id")
        private String id;

        @SerializedName("sendNickname")
        private String sendNickname;

        @SerializedName("sendUid")
        private String sendUid;

        @SerializedName("status")
        private int status;

        @SerializedName("createTime")
        private long createTime;

        @SerializedName("type")
        private String type;

        @SerializedName("recvUid")
        private String recvUid;

        @SerializedName("content")
        private String content;

        @SerializedName("baseId")
        private String baseId;

        @SerializedName("op")
        private String op;

        @SerializedName("opId")
        private String opId;

        @SerializedName("sendAvatar")
        private String sendAvatar;

        private boolean isChecked = false;

        public String getId() {
            return id;
        }

        public String getSendNickname() {
            return sendNickname;
        }

        public String getSendUid() {
            return sendUid;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is the only mapped field with a setter, so a caller can change an entry's status
         * locally after parsing.
         */
        public void setStatus(int sts) {
            this.status = sts;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getType() {
            return type;
        }

        public String getRecvUid() {
            return recvUid;
        }

        public String getContent() {
            return content;
        }

        public String getBaseId() {
            return baseId;
        }

        public String getOp() {
            return op;
        }

        public String getOpId() {
            return opId;
        }

        /**
         * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
         * unboxed into the primitive field.
         */
        public void setIsChecked(Boolean isChecked) {
            this.isChecked = isChecked;
        }

        /**
         * Returns false unless setIsChecked or a parsed "isChecked" key set it.
         */
        public boolean getIsChecked() {
            return isChecked;
        }

        public String getSendAvatar() {
            return sendAvatar;
        }
    }

}
