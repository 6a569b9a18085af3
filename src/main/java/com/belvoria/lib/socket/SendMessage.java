/*
 * Collects the fields of an outgoing socket packet and returns each one already converted to
 * bytes, following the layout GetMessage parses. The id is not set here but read from the
 * socket_msg_id preference that GetMessage writes. The value given to setSign is only an input:
 * getSign hashes it with MD5 together with the data, type and id, and getSignByte returns the
 * bytes of that hash.
 */
package com.belvoria.lib.socket;

import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.ByteUtils;
import com.belvoria.sdk.util.SecurityUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SendMessage {
    private byte isSign;
    private long time;
    private int type;
    private short version;
    private byte crypto;
    private short reserve;
    private int from;
    private String sign;
    private JSONObject object;

    public void setDataString(JSONObject obj) {
        this.object = obj;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setIsSign(byte isSign) {
        this.isSign = isSign;
    }

    public void setCrypto(byte crypto) {
        this.crypto = crypto;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setReserve(short reserve) {
        this.reserve = reserve;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public byte getCrypto() {
        return this.crypto;
    }

    public String getDataString() {
        // Throws NullPointerException if setDataString was never called; every length, sign and
        // data getter passes through here.
        return this.object.toString();
    }

    public int getIsSign() {
        return this.isSign;
    }

    public long getId() {
        // Defaults to 0 when no packet has been received yet.
        return StorageUtils.getSharedPreferences().getLong("socket_msg_id", 0L);
    }

    public String getSign() {
        // The hashed text is data + stored sign + decimal type + decimal id; for example "{}" +
        // "abc" + 5 + 0 hashes "{}abc50".
        return SecurityUtils.MD5.get32MD5String(getDataString() + this.sign + getType() + getId());
    }

    public int getFrom() {
        return from;
    }

    public short getReserve() {
        return reserve;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return this.type;
    }

    public short getVersion() {
        return this.version;
    }

    // VIA_从哪里来
    public byte getVia() {
        // Constant 1 for every packet.
        return 1;
    }

    // 包总长度
    public byte[] getLenByte() throws UnsupportedEncodingException {
        int dataLen = getDataString().getBytes("utf-8").length;
        // Any nonzero isSign counts as signed and adds the 32 sign bytes to the 31-byte header.
        // Example: data "{}" is 2 UTF-8 bytes, so a signed packet reports 65. The 4 length bytes
        // themselves are not counted.
        int isSignLen = getIsSign() == 0 ? 31 : 63;
        int length = dataLen + isSignLen;
        return ByteUtils.intToBytes(length);
    }

    // 消息ID
    public byte[] getIdByte() {
        return ByteUtils.longToBytes(getId());
    }

    // 消息来自哪里
    public byte getViaByte() {
        return getVia();
    }

    // 版本
    public byte[] getVersionByte() {
        return ByteUtils.shortToBytes(version);
    }

    // 类型
    public byte[] getTypeByte() {
        return ByteUtils.intToBytes(this.type);
    }

    // 时间
    public byte[] getTimeByte() {
        return ByteUtils.longToBytes(time);
    }

    // 保留字段
    public byte[] getReserveByte() {
        return ByteUtils.shortToBytes(reserve);
    }

    // 发送方ID
    public byte[] getFromByte() {
        return ByteUtils.intToBytes(from);
    }

    // 是否加密
    public byte getCryptoByte() {
        return crypto;
    }

    // 是否签名
    public byte getIsSignByte() {
        return isSign;
    }

    // 签名
    public byte[] getSignByte() {
        return getSign().getBytes();
    }

    // DATA_消息
    public byte[] getDataByte() throws UnsupportedEncodingException {
        return getDataString().getBytes("utf-8");
    }
}
