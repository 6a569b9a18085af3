/*
 * Keeps a list of connected ServerClient objects and a list of SocketServerDelegate listeners, and
 * as a SocketClientDelegate turns a client's disconnect callback into removal from that list plus
 * an onClientDisconnected call to each registered delegate. Delegate calls always run on the
 * Android main thread: a call made on another thread is re-posted through a handler bound to the
 * main looper. The two lists and the handler are created lazily by their getters, so other code
 * should reach them through the getters and not the fields.
 */
package com.belvoria.lib.socketclient.server;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.socketclient.helper.SocketClientDelegate;
import com.belvoria.lib.socketclient.helper.ClientResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * socket 服务器
 */

public class SocketServer implements SocketClientDelegate {
    SocketServer server;
    private ArrayList<ServerClient> clients;
    private ArrayList<SocketServerDelegate> delegates;
    private ServerHandler handler;

    /**
     * 已连接的客户端集合
     * @return 已连接的客户端集合
     */
    protected ArrayList<ServerClient> getClients() {
        if (clients == null) {
            clients = new ArrayList<>();
        }
        return clients;
    }

    /**
     * 回调集合
     * @return 回调集合
     */
    protected ArrayList<SocketServerDelegate> getDelegates() {
        if (delegates == null) {
            delegates = new ArrayList<>();
        }
        return delegates;
    }

    /**
     * 主线程 handler
     * @return 主线程 handler
     */
    protected ServerHandler getHandler() {
        if (handler == null) {
            handler = new ServerHandler(this);
        }
        return handler;
    }

    /* Override methods */
    @Override
    public void onConnected(SocketClient client) {}

    @Override
    public void onDisconnected(SocketClient client) {
        // The client is removed before delegates are told, so a delegate that reads getClients()
        // no longer sees it. The cast below needs the client to be a ServerClient, or a
        // ClassCastException is thrown.
        getClients().remove(client);

        dispatchClientDisconnected((ServerClient)client);
    }

    @Override
    public void onResponse(SocketClient client, @NonNull ClientResponse response) {}


    /* Private methods */
    private void dispatchClientDisconnected(final ServerClient client) {
        // When called off the main thread, the same method is posted to the main-looper handler
        // and runs again there, taking the else branch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    SocketServer.this.dispatchClientDisconnected(client);
                }
            });
        } else {
            // The loop runs over a shallow copy, so a delegate that adds or removes delegates
            // during its callback does not shift or break this iteration.
            ArrayList<SocketServerDelegate> delegates = (ArrayList<SocketServerDelegate>) getDelegates().clone();
            int count = delegates.size();
            for (int i = 0; i < count; i++) {
                delegates.get(i).onClientDisconnected(this, client);
            }
        }
    }

    private static class ServerHandler extends Handler {
        /**
         * The server is held weakly, so a message still queued on the main looper does not keep
         * the server alive.
         */
        private WeakReference<SocketServer> serverRef;

        public ServerHandler(@NonNull SocketServer server) {
            super(Looper.getMainLooper());
            this.serverRef = new WeakReference<SocketServer>(server);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
