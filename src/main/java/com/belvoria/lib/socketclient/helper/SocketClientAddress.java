/*
 * Mutable settings for a connection target: the host, the port kept as text, and a connect timeout
 * in milliseconds.
 */
package com.belvoria.lib.socketclient.helper;

/**
 * 服务器地址: host, port 和连接超时(毫秒)
 */
public class SocketClientAddress {

    private String host;
    private String port;
    private int connectionTimeout;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Parses the stored text on every call, e.g. "8080" gives 8080; a null or non-numeric port
     * throws NumberFormatException.
     */
    public int getPortIntegerValue() {
        return Integer.parseInt(port);
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
