/*
 * Bridges write-task events back to its TcpConnection: packets go to the owner, finished requests
 * post message 3 to the owner's main-thread handler, and write errors are logged before
 * onWriteError.
 */
package com.igexin.lib.core.net.socket.tcp;

import com.igexin.lib.core.log.Logger;
import com.igexin.lib.core.net.BaseRequest;
import com.igexin.lib.core.net.socket.tcp.callback.WriteCallback;

class ConnectionCallback implements WriteCallback {
  
  final TcpConnection owner;
  
  ConnectionCallback(TcpConnection connection) {
    owner = connection;
  }

  @Override
  public void onPacket(Packet packet) {
    TcpConnection.access$7900(owner, packet);
  }

  @Override
  public void onRequestDone(BaseRequest conn) {
    owner.handler.sendEmptyMessage(3);
  }

  @Override
  public void onException(Exception exception) {
    Logger.log(TcpConnection.TAG + "|w ex = " + exception.toString());
    owner.onWriteError();
  }
  
}
