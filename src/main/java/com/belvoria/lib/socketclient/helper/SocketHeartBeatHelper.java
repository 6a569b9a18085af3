/*
 * Mutable heartbeat settings: the bytes to send, the bytes that mark an incoming heartbeat, the
 * interval and a flag for sending. The class sends and times nothing itself. It only answers,
 * through isReceiveHeartBeat, whether a received body matches the configured heartbeat bytes.
 */
package com.belvoria.lib.socketclient.helper;

import java.util.Arrays;

/**
 * 心跳设置: 发送的心跳数据, 识别收到心跳的数据, 发送间隔(毫秒)
 */
public class SocketHeartBeatHelper {

    private byte[] sendData;
    private byte[] receiveData;
    private long heartBeatInterval;
    /**
     * False until set.
     */
    private boolean sendHeartBeatEnabled;

    public byte[] getSendData() {
        return sendData;
    }

    public void setSendData(byte[] sendData) {
        this.sendData = sendData;
    }

    public void setReceiveData(byte[] receiveData) {
        this.receiveData = receiveData;
    }

    /**
     * 收到的数据与心跳数据相同即为心跳包
     */
    public boolean isReceiveHeartBeat(byte[] data) {
        // Compares contents, not references. With no receive data set, nothing counts as a
        // heartbeat, not even a null packet, which Arrays.equals alone would match.
        return receiveData != null && Arrays.equals(receiveData, data);
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(long heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public boolean isSendHeartBeatEnabled() {
        return sendHeartBeatEnabled;
    }

    public void setSendHeartBeatEnabled(boolean sendHeartBeatEnabled) {
        this.sendHeartBeatEnabled = sendHeartBeatEnabled;
    }
}
