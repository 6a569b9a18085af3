/*
 * Holds one received packet body, without its length header, and whether it was taken for a
 * heartbeat; both are fixed at construction and the array is stored as given.
 */
package com.belvoria.lib.socketclient.helper;

/**
 * 收到的一个数据包(不含长度头)
 */
public class ClientResponse {

    private final byte[] data;
    private final boolean heartBeat;

    public ClientResponse(byte[] data, boolean heartBeat) {
        this.data = data;
        this.heartBeat = heartBeat;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * 是否为心跳包
     */
    public boolean isHeartBeat() {
        return heartBeat;
    }
}
