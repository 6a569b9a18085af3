package com.belvoria.lib.socketclient.server;

import com.belvoria.lib.socketclient.SocketClient;

/**
 * socket 服务器客户端，
 * 继承 SocketClient 即可，服务器客户端和服务器端可共用 {@link com.belvoria.lib.socketclient.helper.SocketClientDelegate} 回调接口。
 */

public class ServerClient extends SocketClient {
}
