/*
 * Pairs a socket with a ClientOutputThread made for it, which the constructor starts at once.
 */
package com.belvoria.lib.socket.client;

import java.net.Socket;

/**
 * 一个已连接的 socket 及其发送线程
 */
public class Client {

    private Socket client;
    private ClientOutputThread clientOutputThread;

    public Client(Socket socket) {
        this.client = socket;
        this.clientOutputThread = new ClientOutputThread(socket);
        // Starting here means every Client already has a running output thread; no method of this
        // class stops it.
        this.clientOutputThread.start();
    }

    public Socket getClient() {
        return client;
    }

    public ClientOutputThread getClientOutputThread() {
        return clientOutputThread;
    }
}
