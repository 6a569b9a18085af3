package com.belvoria.lib.socketclient.server;

/**
 * SocketServer 的回调集合
 */

public interface SocketServerDelegate {
    /**
     * 服务器已开始监听
     * @param server SocketServer 实例对象
     * @param port 端口号
     */
    void onServerBeginListen(SocketServer server, int port);

    /**
     * 服务器停止监听
     * @param server SocketServer 实例对象
     * @param port 端口号
     */
    void onServerStopListen(SocketServer server, int port);

    /**
     * 服务器与客户端连接
     * @param server SocketServer 实例对象
     * @param client 客户端
     */
    void onClientConnected(SocketServer server, ServerClient client);

    /**
     * 服务器与客户端断开连接
     * @param server SocketServer 实例对象
     * @param client 客户端
     */
    void onClientDisconnected(SocketServer server, ServerClient client);
}
