/*
 * Keeps at most one live connection: connect() starts a thread that opens the socket, then starts
 * reader and writer threads and stays on itself as heartbeat and send-timeout watcher. Each
 * attempt gets a fresh Connection with its own socket, send queue and write start time, and every
 * loop stops once isConnected finds that Connection stale or no longer CONNECTED. Any thread's
 * failure goes through disconnect, the only way back to DISCONNECTED.
 */
package com.belvoria.lib.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.lib.socketclient.helper.ClientResponse;
import com.belvoria.lib.socketclient.helper.SocketClientAddress;
import com.belvoria.lib.socketclient.helper.SocketClientDelegate;
import com.belvoria.lib.socketclient.helper.SocketHeartBeatHelper;
import com.belvoria.lib.socketclient.helper.SocketPacketHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * socket 客户端
 * <p>
 * 每个包发送时前加长度头(SocketPacketHelper), 接收时按长度头读整包。连接、读、写各在后台线程,
 * 回调(SocketClientDelegate)都在主线程。连接失败或断开只回调 onDisconnected, 重连由调用方决定。
 */
public class SocketClient {

    /**
     * Every state change happens under this object's lock.
     */
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private static final int EVENT_CONNECTED = 0;
    private static final int EVENT_DISCONNECTED = 1;
    private static final int EVENT_RESPONSE = 2;

    private final SocketClientAddress address = new SocketClientAddress();
    private final SocketHeartBeatHelper heartBeatHelper = new SocketHeartBeatHelper();
    private final SocketPacketHelper socketPacketHelper = new SocketPacketHelper();
    private final ArrayList<SocketClientDelegate> delegates = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SocketClientDelegate delegate;
    private String charsetName;

    /**
     * Each connect() replaces this; threads keep their own Connection and compare it with this
     * field to notice they are stale.
     */
    private Connection connection;
    private int state = DISCONNECTED;

    public SocketClientAddress getAddress() {
        return address;
    }

    public SocketHeartBeatHelper getHeartBeatHelper() {
        return heartBeatHelper;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        synchronized (delegates) {
            if (!delegates.contains(delegate)) {
                delegates.add(delegate);
            }
        }
    }

    /**
     * 另设一个回调, 与 registerSocketClientDelegate 注册的回调一起调用
     */
    public void setDelegate(SocketClientDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 当前连接的 socket; 尚未连接时为一个未连接的 socket
     */
    public synchronized Socket getSocket() {
        // Creates a Connection without changing state; connect() replaces it, so a socket fetched
        // before connect() is not the one that gets connected.
        if (connection == null) {
            connection = new Connection();
        }
        return connection.socket;
    }

    /**
     * 在后台线程连接 getAddress() 给出的地址; 已在连接或已连接时不做任何事
     */
    public synchronized void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        final Connection c = new Connection();
        connection = c;
        startThread("SocketClient-connect", new Runnable() {
            @Override
            public void run() {
                runConnection(c);
            }
        });
    }

    /**
     * 发送一个包, 自动加长度头; 未连接时丢弃
     */
    public void sendData(byte[] data) {
        LinkedBlockingQueue<byte[]> queue;
        // Only the lookup holds the lock; offering to the unbounded queue never blocks.
        synchronized (this) {
            if (state != CONNECTED) {
                return;
            }
            queue = connection.queue;
        }
        queue.offer(frame(data));
    }

    private byte[] frame(byte[] data) {
        // Example: a 4-byte head and 10 data bytes give a 14-byte frame, head at 0 to 3, data from
        // 4.
        byte[] head = socketPacketHelper.getSendPacketLengthDataConvertor()
                .obtainSendPacketLengthDataForPacketLength(socketPacketHelper, data.length);
        byte[] frame = new byte[head.length + data.length];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(data, 0, frame, head.length, data.length);
        return frame;
    }

    private synchronized boolean isConnected(Connection c) {
        // State alone is not enough: threads of a replaced connection would carry on after a new
        // connect() succeeds.
        return connection == c && state == CONNECTED;
    }

    private void runConnection(final Connection c) {
        Socket s = c.socket;
        try {
            // Failure or timeout goes to disconnect(c), which resets the state and reports
            // onDisconnected.
            s.connect(new InetSocketAddress(address.getHost(), address.getPortIntegerValue()),
                    address.getConnectionTimeout());
            if (socketPacketHelper.isReceiveTimeoutEnabled()) {
                // A read waiting longer than the receive timeout then throws, ending readLoop
                // through disconnect.
                s.setSoTimeout((int) socketPacketHelper.getReceiveTimeout());
            }
        } catch (Exception e) {
            disconnect(c);
            return;
        }
        synchronized (this) {
            // If the attempt was replaced or disconnected meanwhile, no threads start and no
            // onConnected is sent.
            if (connection != c || state != CONNECTING) {
                return;
            }
            state = CONNECTED;
        }
        dispatch(EVENT_CONNECTED, null);
        startThread("SocketClient-read", new Runnable() {
            @Override
            public void run() {
                readLoop(c);
            }
        });
        startThread("SocketClient-write", new Runnable() {
            @Override
            public void run() {
                writeLoop(c);
            }
        });
        // keepAlive runs on this connect thread, which lives until the connection ends.
        keepAlive(c);
    }

    private void readLoop(Connection c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (isConnected(c)) {
                byte[] head = new byte[socketPacketHelper.getReceivePacketLengthDataLength()];
                in.readFully(head);
                int length = socketPacketHelper.getReceivePacketDataLengthConvertor()
                        .obtainReceivePacketDataLength(socketPacketHelper, head);
                // A negative length throws NegativeArraySizeException, caught below, so the
                // connection drops.
                byte[] data = new byte[length];
                in.readFully(data);
                // Heartbeat answers are dispatched too, only flagged so delegates can tell them
                // apart.
                dispatch(EVENT_RESPONSE, new ClientResponse(data, heartBeatHelper.isReceiveHeartBeat(data)));
            }
        } catch (Exception e) {
            disconnect(c);
        }
    }

    private void writeLoop(Connection c) {
        try {
            OutputStream out = c.socket.getOutputStream();
            while (isConnected(c)) {
                // The one-second timeout lets the loop recheck isConnected while the queue is
                // empty.
                byte[] frame = c.queue.poll(1, TimeUnit.SECONDS);
                if (frame != null) {
                    // Nonzero only while a write runs or blocks; keepAlive uses it for the send
                    // timeout.
                    c.sendingSince = System.currentTimeMillis();
                    out.write(frame);
                    out.flush();
                    c.sendingSince = 0;
                }
            }
        } catch (Exception e) {
            disconnect(c);
        }
    }

    /**
     * 按间隔发送心跳, 并在一次写入超过发送超时时断开
     */
    private void keepAlive(Connection c) {
        long lastBeat = System.currentTimeMillis();
        while (isConnected(c)) {
            long now = System.currentTimeMillis();
            if (heartBeatHelper.isSendHeartBeatEnabled() && now - lastBeat >= heartBeatHelper.getHeartBeatInterval()) {
                // Queued, not written here, so heartbeats reach the wire in order with data frames
                // through the writer.
                c.queue.offer(frame(heartBeatHelper.getSendData()));
                lastBeat = now;
            }
            // Read once, since the writer may clear it between the check and the subtraction.
            long since = c.sendingSince;
            // Example: send timeout 5000 ms, write stuck since t; the tick at t+6000 sees 6000 >
            // 5000 and disconnects.
            if (socketPacketHelper.isSendTimeoutEnabled() && since > 0 && now - since > socketPacketHelper.getSendTimeout()) {
                disconnect(c);
                return;
            }
            try {
                // The one-second tick rounds the heartbeat up: a 2500 ms interval fires after
                // about 3000 ms.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the watch without disconnecting, so reader and writer keep
                // running.
                return;
            }
        }
    }

    private void disconnect(Connection c) {
        synchronized (this) {
            // Only the first call for the current connection proceeds, so threads failing after
            // one close cause a single onDisconnected.
            if (connection != c || state == DISCONNECTED) {
                return;
            }
            state = DISCONNECTED;
        }
        try {
            // Closing makes blocked reads and writes in the other threads throw, ending those
            // threads.
            c.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dispatch(EVENT_DISCONNECTED, null);
    }

    private void startThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void dispatch(final int event, final ClientResponse response) {
        // Main-looper posts keep events in dispatch order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<SocketClientDelegate> list;
                synchronized (delegates) {
                    // Iterating a copy lets delegates register during a callback.
                    list = new ArrayList<>(delegates);
                }
                // Added only if not registered, so it is called once per event.
                if (delegate != null && !list.contains(delegate)) {
                    list.add(delegate);
                }
                for (SocketClientDelegate d : list) {
                    if (event == EVENT_CONNECTED) {
                        d.onConnected(SocketClient.this);
                    } else if (event == EVENT_DISCONNECTED) {
                        d.onDisconnected(SocketClient.this);
                    } else {
                        d.onResponse(SocketClient.this, response);
                    }
                }
            }
        });
    }

    /**
     * 一次连接: socket, 待发送的包, 当前写入的开始时间(无写入时为0, 用于发送超时)
     */
    private static class Connection {
        /**
         * A closed java.net.Socket cannot connect again, hence a new one per Connection.
         */
        final Socket socket = new Socket();
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        /**
         * Written by the writer thread, read by keepAlive.
         */
        volatile long sendingSince;
    }
}
