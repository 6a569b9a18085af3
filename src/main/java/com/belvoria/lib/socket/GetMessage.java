/*
 * Parses one received socket packet: the length comes from the separate head bytes, and the body
 * is cut at fixed offsets into id, version, type, time, reserve, sender, crypto flag, sign flag,
 * an optional 32-byte sign and the trailing data text. Parsing the id also saves it under the
 * socket_msg_id preference, which SendMessage.getId reads for outgoing packets. getData turns the
 * data text into an object of the requested class through JSONUtils.
 */
package com.belvoria.lib.socket;

import android.content.SharedPreferences;
import android.util.Log;

import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.ByteUtils;
import com.belvoria.sdk.util.JSONUtils;

public class GetMessage {
    private int len;
    private long id;
    private int type;
    private long time;
    private short reserve;
    private int from;
    private int isSign;
    private String sign;
    private String data;
    private byte[] crypto;
    private short version;

    /**
     * setIsSign must run before setSign and setData, which branch on getIsSign; run later, isSign
     * would still be 0 and signed packets would be read as unsigned.
     */
    public GetMessage(byte[] head, byte[] dataByte) {
        setLen(head);
        setId(dataByte);
        setVia(dataByte);
        setVersion(dataByte);
        setType(dataByte);
        setTime(dataByte);
        setReserve(dataByte);
        setFrom(dataByte);
        setCrypto(dataByte);
        setIsSign(dataByte);
        setSign(dataByte);
        setData(dataByte);
    }

    // 消息长度
    public void setLen(byte[] dataByte) {
        this.len = ByteUtils.bytesToInt(dataByte);
    }

    public int getLen() {
        return this.len;
    }

    // 消息ID
    public void setId(byte[] dataByte) {
        byte[] idByte = ByteUtils.subBytes(dataByte, 0, 8);
        id = ByteUtils.bytesToLong(idByte);
        // The most recently parsed packet therefore sets the id that SendMessage attaches to the
        // next outgoing message; commit writes it synchronously.
        SharedPreferences.Editor editor = StorageUtils.getSharedPreferences().edit();
        editor.putLong("socket_msg_id", id).commit();
    }

    public long getId() {
        return this.id;
    }

    // VIA_从哪里来
    public void setVia(byte[] dataByte) {
        byte[] viaByte = ByteUtils.subBytes(dataByte, 8, 1);
    }

    // 版本
    public void setVersion(byte[] dataByte) {
        byte[] versionByte = ByteUtils.subBytes(dataByte, 9, 2);
        this.version = ByteUtils.bytesToShort(versionByte);
    }

    public short getVersion() {
        return this.version;
    }

    // 类型
    public void setType(byte[] dataByte) {
        byte[] typeByte = ByteUtils.subBytes(dataByte, 11, 4);
        type = ByteUtils.bytesToInt(typeByte);
    }

    public int getType() {
        return this.type;
    }

    // 时间
    public void setTime(byte[] dataByte) {
        byte[] timeByte = ByteUtils.subBytes(dataByte, 15, 8);
        this.time = ByteUtils.bytesToLongAlt(timeByte);
    }

    public long getTime() {
        return this.time;
    }

    // 保留字段
    public void setReserve(byte[] dataByte) {
        byte[] reserveByte = ByteUtils.subBytes(dataByte, 23, 2);
        this.reserve = ByteUtils.bytesToShort(reserveByte);
    }

    // 发送方ID
    public void setFrom(byte[] dataByte) {
        byte[] fromByte = ByteUtils.subBytes(dataByte, 25, 4);
        this.from = ByteUtils.bytesToInt(fromByte);
    }

    public int getFrom() {
        return this.from;
    }

    // 加密标志
    public void setCrypto(byte[] dataByte) {
        this.crypto = ByteUtils.subBytes(dataByte, 29, 1);
    }

    public int getCrypto() {
        return ByteUtils.bytesToUnsignedByte(this.crypto);
    }

    // 0:无签名 1:有签名
    public void setIsSign(byte[] dataByte) {
        byte[] isSingByte = ByteUtils.subBytes(dataByte, 30, 1);
        this.isSign = ByteUtils.bytesToUnsignedByte(isSingByte);
    }

    public int getIsSign() {
        return this.isSign;
    }

    // 签名
    public void setSign(byte[] dataByte) {
        // Any flag value other than 1 leaves sign null.
        if (getIsSign() == 1) {
            byte[] signByte = ByteUtils.subBytes(dataByte, 31, 32);
            sign = new String(signByte);
        }
    }

    public String getSign() {
        return this.sign;
    }

    // 数据 重点 重点 重点 不管有没有签名 数据都在最后
    public void setData(byte[] dataByte) {
        // The fixed header is 31 bytes (8 id, 1 via, 2 version, 4 type, 8 time, 2 reserve, 4 from,
        // 1 crypto, 1 sign flag), so unsigned data starts at 31 and signed data at 63, after the
        // 32-byte sign. Example: a signed body of 70 bytes gives 7 data bytes. A body no longer
        // than its header, or a flag other than 0 or 1, leaves data null.
        if (getIsSign() == 0 && dataByte.length > 31) {
            byte[] dByte = ByteUtils.subBytes(dataByte, 31, dataByte.length - 31);
            data = new String(dByte);
        } else if (getIsSign() == 1 && dataByte.length > 63) {
            byte[] dByte = ByteUtils.subBytes(dataByte, 63, dataByte.length - 63);
            data = new String(dByte);
        }
        Log.e("-------","--------data:"+data);
    }

    public <T> T getData(Class<T> t) {
        return JSONUtils.fromJsonString(data,t);
    }
}
