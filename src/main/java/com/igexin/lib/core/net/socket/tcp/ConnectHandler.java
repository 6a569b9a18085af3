/*
 * Runs connection events for its TcpConnection on the main thread, keyed by message code: 0
 * connects if not connected, 1 clears busy, 2 passes a socket, 3 reports closure, 4 tears down and
 * 5 reconnects.
 */
package com.igexin.lib.core.net.socket.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.lib.core.log.Logger;
import com.igexin.push.core.action.PushAction;

import java.net.Socket;

class ConnectHandler extends Handler {
  
  final TcpConnection owner;

  public ConnectHandler(TcpConnection connection) {
    super(Looper.getMainLooper());
    owner = connection;
  }
  
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (!owner.isConnected()) {
          owner.connect();
        }
        break;
        
      case 1:
        owner.busy = false;
        break;
        
      case 2:
        TcpConnection.access$8000(owner, (Socket) msg.obj);
        break;
        
      case 3:
        if (owner.isClosed()) {
          owner.onClosed();
        }
        break;
        
      case 4:
        owner.cancelTasks();
        // After cancelling, a connection with no read, write or connect task is reconnected at
        // once; otherwise it is reported closed or closed now.
        if (owner.readTask == null && owner.writeTask == null && owner.connectTask == null) {
          PushAction.getInstance().reconnect(false);
        } else if (owner.isClosed()) {
          owner.onClosed();
        } else {
          owner.close();
        }
        break;
        
      case 5:
        if (owner.isClosed()) {
          Logger.log(TcpConnection.TAG + "|tcp is close reconnect immediately");
          // msg.obj must be a Boolean; if the connection is still open, nothing is scheduled here.
          PushAction.getInstance().reconnect((Boolean) msg.obj);
        } else {
          Logger.log(TcpConnection.TAG + "|reconnect will run after close");
        }
        break;
        
      default:
        
        break;
    }
  }
  
}
