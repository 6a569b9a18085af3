/*
 * Framing settings for both directions. On send, a convertor turns a body length into header bytes
 * placed before the body. On receive, a header of a set byte count is read, and a second convertor
 * turns it into the body length to read next. Each convertor is passed this helper, so it can look
 * up other settings such as the header length. Each timeout has a value and a separate enabled
 * flag, and the read strategy has a single option.
 */
package com.belvoria.lib.socketclient.helper;

/**
 * 分包设置: 发送时加在包前的长度数据, 接收时按长度头读取整包, 以及收发超时(毫秒)
 */
public class SocketPacketHelper {

    private SendPacketLengthDataConvertor sendPacketLengthDataConvertor;
    /**
     * Kept apart from sendTimeoutEnabled; the value stays 0 and the flag false until set.
     */
    private long sendTimeout;
    private boolean sendTimeoutEnabled;
    /**
     * The enum has one constant, so this default is also the only possible value.
     */
    private ReadStrategy readStrategy = ReadStrategy.AutoReadByLength;
    /**
     * Count of header bytes before each body, 0 until set. It has to suit the receive convertor,
     * e.g. 4 when that convertor reads the header with ByteUtils.bytesToInt.
     */
    private int receivePacketLengthDataLength;
    private ReceivePacketDataLengthConvertor receivePacketDataLengthConvertor;
    /**
     * Like the send timeout, the value and receiveTimeoutEnabled are set independently.
     */
    private long receiveTimeout;
    private boolean receiveTimeoutEnabled;

    public SendPacketLengthDataConvertor getSendPacketLengthDataConvertor() {
        return sendPacketLengthDataConvertor;
    }

    public void setSendPacketLengthDataConvertor(SendPacketLengthDataConvertor convertor) {
        this.sendPacketLengthDataConvertor = convertor;
    }

    public long getSendTimeout() {
        return sendTimeout;
    }

    public void setSendTimeout(long sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public boolean isSendTimeoutEnabled() {
        return sendTimeoutEnabled;
    }

    public void setSendTimeoutEnabled(boolean sendTimeoutEnabled) {
        this.sendTimeoutEnabled = sendTimeoutEnabled;
    }

    public ReadStrategy getReadStrategy() {
        return readStrategy;
    }

    public void setReadStrategy(ReadStrategy readStrategy) {
        this.readStrategy = readStrategy;
    }

    public int getReceivePacketLengthDataLength() {
        return receivePacketLengthDataLength;
    }

    public void setReceivePacketLengthDataLength(int length) {
        this.receivePacketLengthDataLength = length;
    }

    public ReceivePacketDataLengthConvertor getReceivePacketDataLengthConvertor() {
        return receivePacketDataLengthConvertor;
    }

    public void setReceivePacketDataLengthConvertor(ReceivePacketDataLengthConvertor convertor) {
        this.receivePacketDataLengthConvertor = convertor;
    }

    public long getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(long receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public boolean isReceiveTimeoutEnabled() {
        return receiveTimeoutEnabled;
    }

    public void setReceiveTimeoutEnabled(boolean receiveTimeoutEnabled) {
        this.receiveTimeoutEnabled = receiveTimeoutEnabled;
    }

    /**
     * 读取方式: 先读固定长度的长度头, 再按其给出的长度读包体
     */
    public enum ReadStrategy {
        AutoReadByLength
    }

    /**
     * 由包体长度生成发送的长度头
     */
    public interface SendPacketLengthDataConvertor {
        /**
         * Returns the bytes to write ahead of a body of packetLength bytes, e.g.
         * ByteUtils.intToBytes(5) gives 00 00 00 05.
         */
        byte[] obtainSendPacketLengthDataForPacketLength(SocketPacketHelper helper, int packetLength);
    }

    /**
     * 由收到的长度头得出包体长度
     */
    public interface ReceivePacketDataLengthConvertor {
        /**
         * Gets the header bytes of a received packet and returns the length of the body that
         * follows.
         */
        int obtainReceivePacketDataLength(SocketPacketHelper helper, byte[] packetLengthData);
    }
}
