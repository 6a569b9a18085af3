/*
 * Models a server reply that Gson fills: the fields of BaseResult plus a "data" object describing
 * one message. Data maps each JSON key with @SerializedName, so the Java field names can differ
 * from the keys, for example "_id" to id. Every field has a public setter and getter, so the
 * object can be filled either by Gson or by hand.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class ChatMessageResult extends BaseResult {

    /**
     * Gson leaves this null when the reply has no "data" key, so getData can return null.
     */
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Serializable, so a message can be put through Java serialization on its own. It carries the
     * same keys as ListMessageCenterResult.Data, minus isChecked.
     */
    public static class Data implements Serializable {

        @SerializedName("_id")
        private String id;

        @SerializedName("sendNickname")
        private String sendNickname;

        @SerializedName("sendUid")
        private String sendUid;

        /**
         * Numeric fields are 0 when their key is absent, while string fields stay null.
         */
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

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Writes the sendNickname field, so the getter to read it back is getSendNickname.
         */
        public void setNickName(String nickName) {
            sendNickname = nickName;
        }

        public void setSendUid(String sendUid) {
            this.sendUid = sendUid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRecvUid(String recvUid) {
            this.recvUid = recvUid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setBaseId(String baseId) {
            this.baseId = baseId;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public void setSendAvatar(String sendAvatar) {
            this.sendAvatar = sendAvatar;
        }

        /**
         * Each getter returns the field exactly as Gson or a setter left it, with no defaults
         * applied.
         */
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

        public String getSendAvatar() {
            return sendAvatar;
        }
    }

}
