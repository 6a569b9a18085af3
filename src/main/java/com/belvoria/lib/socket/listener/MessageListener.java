/*
 * Receives each parsed non-heartbeat InboundPacket from SocketConnector's response handler.
 */
package com.belvoria.lib.socket.listener;

import com.belvoria.lib.socket.InboundPacket;

public interface MessageListener {
    void Message(InboundPacket body);
}
