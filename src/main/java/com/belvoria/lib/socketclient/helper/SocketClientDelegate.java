/*
 * Callbacks through which a SocketClient reports that it connected or disconnected, and hands over
 * each packet it received.
 */
package com.belvoria.lib.socketclient.helper;

import android.support.annotation.NonNull;

import com.belvoria.lib.socketclient.SocketClient;

/**
 * SocketClient 的回调, 都在主线程调用
 */
public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, @NonNull ClientResponse response);
}
