/*
 * Owns one lazily built SocketClient and fits it to the frame format the packet classes use. On
 * first use, getClient creates and configures the client with its address, the UTF-8 charset, a
 * repeating heartbeat, and a four-byte length prefix on every frame sent and received. A
 * registered delegate reconnects after each disconnect and turns each non-heartbeat response into
 * an InboundPacket, which it hands to the current MessageListener. start only calls connect;
 * setMessageListener can be called before or after it, because the listener field is read again on
 * each response.
 */
package com.belvoria.lib.socket;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belvoria.lib.socket.listener.MessageListener;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.socketclient.codec.CharsetCodec;
import com.belvoria.lib.socketclient.helper.ClientResponse;
import com.belvoria.lib.socketclient.helper.SocketClientDelegate;
import com.belvoria.lib.socketclient.helper.SocketPacketHelper;

public class SocketConnector {

    private SocketClient client;
    private String host;
    private int port;
    private MessageListener messageListener;

    public SocketConnector(String host, int port) {
        Log.e("sockestart", "sssss");
        this.host = host;
        this.port = port;
    }

    public void start() {
        getClient().connect();
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    /**
     * The client is built once and later calls return the same instance, so every setting below is
     * applied only on the first call.
     */
    public SocketClient getClient() {
        if (client == null) {
            client = new SocketClient();
            configureAddress(client);
            configureCharset(client);
            configureHeartBeat(client);
            configureLengthSend(client);
            configureLengthReceive(client);

            client.registerSocketClientDelegate(new SocketClientDelegate() {
                @Override
                public void onConnected(SocketClient client) {
                    Log.e("socket", "Socket已连接");
                }

                @Override
                public void onDisconnected(final SocketClient client) {
                    // 断线后等待3秒再重连
                    new AsyncTask<Void, Integer, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // If the sleep is interrupted, the stack trace is printed and the
                                // reconnect still goes ahead at once.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            Log.e("掉线", "sssss");
                            client.connect();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void s) {
                            super.onPostExecute(s);
                        }
                    }.execute();
                }

                @Override
                public void onResponse(SocketClient client, @NonNull ClientResponse clientResponse) {
                    // Heartbeat replies are dropped so listeners see only protocol frames;
                    // responses that arrive while no listener is set are dropped too, not queued.
                    if (clientResponse == null || clientResponse.isHeartBeat()) return;

                    if (messageListener == null) return;

                    if (clientResponse.getData() == null) return;

                    // Building the packet also records this frame's message id in shared
                    // preferences, on whatever thread delivers responses.
                    InboundPacket packet = new InboundPacket(clientResponse.getData());

                    if (packet != null) {
                        messageListener.Message(packet);
                    }

                }
            });
        }

        return client;
    }

    private void configureAddress(SocketClient client) {
        Log.e("===socket===", "url===" + host + "...pro====" + port);
        client.getAddress().setHost(host);
        client.getAddress().setPort(String.valueOf(port));
        client.getAddress().setConnectionTimeout(15000);
    }

    private void configureCharset(SocketClient client) {
        client.setCharsetName("UTF-8");
    }

    private void configureHeartBeat(SocketClient client) {
        // The heartbeat payload is the UTF-8 text "255", because String.valueOf prints 0xff as
        // decimal digits; it is not a single 0xff byte. The same bytes are set as the expected
        // heartbeat reply.
        client.getHeartBeatHelper().setSendData(CharsetCodec.encode(String.valueOf(0xff), "UTF-8"));
        client.getHeartBeatHelper().setReceiveData(CharsetCodec.encode(String.valueOf(0xff), "UTF-8"));
        client.getHeartBeatHelper().setHeartBeatInterval(10000L);
        client.getHeartBeatHelper().setSendHeartBeatEnabled(true);
    }

    private void configureLengthSend(SocketClient client) {
        client.getSocketPacketHelper().setSendPacketLengthDataConvertor(new SocketPacketHelper.SendPacketLengthDataConvertor() {
            @Override
            public byte[] obtainSendPacketLengthDataForPacketLength(SocketPacketHelper socketPacketHelper, int packetLength) {
                byte[] data = new byte[4];
                // The length prefix is big-endian: a packetLength of 300 (0x12C) becomes {0x00,
                // 0x00, 0x01, 0x2C}.
                data[3] = (byte) (packetLength & 0xFF);
                data[2] = (byte) ((packetLength >> 8) & 0xFF);
                data[1] = (byte) ((packetLength >> 16) & 0xFF);
                data[0] = (byte) ((packetLength >> 24) & 0xFF);
                return data;
            }
        });
        client.getSocketPacketHelper().setSendTimeout(30000L);
        client.getSocketPacketHelper().setSendTimeoutEnabled(true);
    }

    private void configureLengthReceive(SocketClient client) {
        client.getSocketPacketHelper().setReadStrategy(SocketPacketHelper.ReadStrategy.AutoReadByLength);
        client.getSocketPacketHelper().setReceivePacketLengthDataLength(4);
        client.getSocketPacketHelper().setReceivePacketDataLengthConvertor(new SocketPacketHelper.ReceivePacketDataLengthConvertor() {
            @Override
            public int obtainReceivePacketDataLength(SocketPacketHelper socketPacketHelper, byte[] headData) {
                // This is the inverse of the send convertor: {0x00, 0x00, 0x01, 0x2C} reads back
                // as 300, and the four bytes match setReceivePacketLengthDataLength(4).
                return (headData[3] & 0xFF) + ((headData[2] & 0xFF) << 8) + ((headData[1] & 0xFF) << 16) + ((headData[0] & 0xFF) << 24);
            }
        });
        client.getSocketPacketHelper().setReceiveTimeout(120000L);
        client.getSocketPacketHelper().setReceiveTimeoutEnabled(true);
    }
}
