/*
 * Holds the values of one request frame and turns each into the bytes that
 * PacketSender.encodePacket copies in, one header field at a time. The message id is not set by
 * the caller but read from shared preferences, where InboundPacket stores the id of the last
 * received frame, so the header and the signature echo the latest inbound id, or 0 before any. The
 * signature is an MD5 hex string of the JSON text, the salt, the request id and that id.
 */
package com.belvoria.lib.socket;

import android.content.SharedPreferences;
import android.util.Log;

import com.belvoria.lib.utils.ByteUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.util.SecurityUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class OutboundPacket {

    private int requestId;
    private String salt;
    private JSONObject json;
    private byte type;
    private byte flag;
    private short appVersion;
    private long timestamp;
    private int nonce;
    private short reserved;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setNonce(int nonce) {
        this.nonce = nonce;
    }

    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setAppVersion(short appVersion) {
        this.appVersion = appVersion;
    }

    public String getJsonString() {
        // json must be set before this is called, or before encoding or signing; otherwise
        // toString on the null field throws NullPointerException.
        return this.json.toString();
    }

    public int getTypeValue() {
        return this.type;
    }

    public long getLastMsgId() {
        SharedPreferences preferences = SpUtil.getPreferences();
        return preferences.getLong("socket_msg_id", 0);
    }

    public String sign() {
        String jsonStr = getJsonString();
        int requestId = getRequestIdValue();
        String lastMsgId = getLastMsgId() + "";
        // Example: JSON {"a":1}, salt "dev", request id 7 and last id 42 give the digest input
        // {"a":1}dev742.
        String contents = jsonStr + salt + requestId + lastMsgId;
        return SecurityUtils.MD5.get32MD5String(contents);
    }

    public int getRequestIdValue() {
        return this.requestId;
    }

    public byte getProtocolVersion() {
        // Always 1; it is written as the single byte at offset 8.
        return 0x01;
    }

    public byte[] getMsgIdBytes() {
        return ByteUtils.longToBytes(getLastMsgId());
    }

    public byte getVersionByte() {
        return getProtocolVersion();
    }

    public byte[] getAppVersionBytes() {
        return ByteUtils.shortToBytes(appVersion);
    }

    public byte[] getRequestIdBytes() {
        return ByteUtils.intToBytes(this.requestId);
    }

    public byte[] getTimestampBytes() {
        return ByteUtils.longToBytes(this.timestamp);
    }

    public byte[] getReservedBytes() {
        return ByteUtils.shortToBytes(reserved);
    }

    public byte[] getNonceBytes() {
        return ByteUtils.intToBytes(nonce);
    }

    public byte getFlagValue() {
        return this.flag;
    }

    public byte getTypeByte() {
        return this.type;
    }

    public byte[] getSignatureBytes() {
        return sign().getBytes();
    }

    public byte[] getBodyBytes() throws UnsupportedEncodingException {
        Log.e("outdata", getJsonString());
        // These are the same UTF-8 bytes that encodePacket measured when sizing its buffer, so the
        // body fills the array exactly.
        return getJsonString().getBytes("utf-8");
    }
}
