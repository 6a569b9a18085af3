/*
 * Parses one received frame into header fields and a text body by reading fixed byte offsets:
 * message id 0–7, a skipped byte at 8, version 9–10, code 11–14, timestamp 15–22, extra 23–24,
 * length 25–28, flag 29 and type 30. The constructor calls the parse methods in that order, and
 * the order matters because the title and body parsers branch on the type parsed just before them.
 * Type 1 frames carry a 32-byte title at 31–62 and a body from 63, while type 0 frames have their
 * body from 31. Parsing also stores the message id in shared preferences, where OutboundPacket
 * reads it back for its next header and signature.
 */
package com.belvoria.lib.socket;

import android.util.Log;

import com.belvoria.lib.utils.ByteUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.util.JSONUtils;

/**
 * 表示一个完整的数据包, 包括包头和包体
 * <p>
 * 包头: 包ID(8) 填充(1) 版本号(2) 协议号(4) 时间戳(8) 扩展字段(2) 长度(4) 加密类型(1) 包类型(1)
 * <p>
 * 包类型为1时包头后接标题(32), 其余为包体
 */
public class InboundPacket {

    private long msgId;
    private short version;
    private int code;
    private long timestamp;
    private short extra;
    private int length;
    private int flag;
    private int type;
    private String title;
    private String body;

    private byte[] flagBytes;

    public InboundPacket(byte[] body) {
        //msg_id
        parseMsgId(body);
        //padding 1
        skipPadding(body);
        //版本号
        parseVersion(body);
        //协议号
        parseCode(body);
        //时间戳
        parseTimestamp(body);
        //扩展字段
        parseExtra(body);
        //包体数据长度
        parseLength(body);
        //加密类型
        parseFlagBytes(body);
        //包类型
        parseType(body);
        //标题
        parseTitle(body);
        //包体
        parseBody(body);
    }

    /**
     * msg_id, 解析后保存到本地
     */
    public void parseMsgId(byte[] body) {
        byte[] msgIdBytes = ByteUtils.subBytes(body, 0, 8);
        this.msgId = ByteUtils.bytesToLong(msgIdBytes);
        // commit() writes the value before returning, under the "socket_msg_id" key that
        // OutboundPacket.getLastMsgId reads; until a packet has been parsed, that reader sees its
        // default of 0.
        SpUtil.getPreferences().edit().putLong("socket_msg_id", this.msgId).commit();
    }

    public long getMsgId() {
        return this.msgId;
    }

    /**
     * padding
     */
    public void skipPadding(byte[] body) {
        // The result is discarded; offset 8 is where PacketSender.encodePacket writes its protocol
        // version byte.
        ByteUtils.subBytes(body, 8, 1);
    }

    /**
     * 版本号
     */
    public void parseVersion(byte[] body) {
        byte[] versionBytes = ByteUtils.subBytes(body, 9, 2);
        this.version = ByteUtils.bytesToShort(versionBytes);
    }

    /**
     * 协议号
     */
    public void parseCode(byte[] body) {
        byte[] codeBytes = ByteUtils.subBytes(body, 11, 4);
        this.code = ByteUtils.bytesToInt(codeBytes);
    }

    public int getCode() {
        return code;
    }

    /**
     * 解析时间戳
     */
    public void parseTimestamp(byte[] body) {
        byte[] timestampBytes = ByteUtils.subBytes(body, 15, 8);
        this.timestamp = ByteUtils.bytesToLongAlt(timestampBytes);
    }

    /**
     * 获取时间
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 扩展字段
     */
    public void parseExtra(byte[] body) {
        byte[] bytes = ByteUtils.subBytes(body, 23, 2);
        this.extra = ByteUtils.bytesToShort(bytes);
    }

    /**
     * 包体数据长度length
     */
    public void parseLength(byte[] body) {
        byte[] lengthBytes = ByteUtils.subBytes(body, 25, 4);
        this.length = ByteUtils.bytesToInt(lengthBytes);
    }

    /**
     * 获取长度
     */
    public int getLength() {
        return length;
    }

    /**
     * 加密类型
     */
    public void parseFlagBytes(byte[] body) {
        byte[] flagBytes = ByteUtils.subBytes(body, 29, 1);
        this.flagBytes = flagBytes;
    }

    /**
     * 获取加密类型
     */
    public int getFlag() {
        return ByteUtils.bytesToUnsignedByte(flagBytes);
    }

    /**
     * 包类型
     */
    public void parseType(byte[] body) {
        byte[] bytes = ByteUtils.subBytes(body, 30, 1);
        // The byte is read unsigned, so values run from 0 to 255, but only types 0 and 1 get a
        // body below.
        this.type = ByteUtils.bytesToUnsignedByte(bytes);
    }


    /**
     * 获取类型
     */
    public int getType() {
        return this.type;
    }

    /**
     * 标题
     */
    public void parseTitle(byte[] body) {
        if (getType() == 1) {
            // The title is decoded with the platform default charset; for any type other than 1 it
            // stays null.
            this.title = new String(ByteUtils.subBytes(body, 31, 32));
        }
    }

    /**
     * 包体
     */
    public void parseBody(byte[] body) {

        // Example: a 100-byte type 1 frame gives a body from bytes 63 to 99, which is 37 bytes.
        // Frames of any other type, or frames no longer than their header, leave body null.
        if (getType() == 0 && body.length > 31) {
            this.body = new String(ByteUtils.subBytes(body, 31, body.length - 31));
        } else if (getType() == 1 && body.length > 63) {
            this.body = new String(ByteUtils.subBytes(body, 63, body.length - 63));
        }
        Log.e("intdata", String.valueOf(this.body));
    }

    /**
     * 将消息的body部分解析为指定类型的对象
     */
    public <T> T parseBodyAs(Class<T> classType) {
        return JSONUtils.fromJsonString(body, classType);
    }
}
