/*
 * Runs as a background thread that writes a SendMessage to a socket's output stream, one field
 * after another in a fixed order, then flushes. setMsg and setStart change the shared state under
 * the thread's own monitor and call notify, which wakes the wait inside run. After a write, run
 * waits until setMsg supplies a different message or setStart(false) ends the loop. When the loop
 * ends, run closes the stream and then the socket.
 */
package com.belvoria.lib.socket.client;

import android.util.Log;

import com.belvoria.lib.socket.SendMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 发送消息
 */
public class ClientOutputThread extends Thread {
	private OutputStream oos;
	private Socket socket;
	private boolean isStart = true;
	private SendMessage msg; //发送的消息

	public ClientOutputThread(Socket socket) {
		this.socket = socket;
		try {
			// If getOutputStream throws, the trace is printed and oos stays null.
			oos = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setStart(boolean isStart) {
		synchronized (this) {
			this.isStart = isStart;
			this.notify();
		}
	}

	public void setMsg(SendMessage msg) {
		synchronized (this) {
			this.msg = msg;
			this.notify();
		}
	}

	@Override
	public void run() {
		try {
			while (isStart) {
				if (msg != null) {
					// The local copy lets the identity check below tell whether setMsg replaced
					// the message while its bytes were being written.
					SendMessage sent = msg;
					oos.write(sent.getLenByte());
					oos.write(sent.getIdByte());
					oos.write(sent.getViaByte());
					oos.write(sent.getVersionByte());
					oos.write(sent.getTypeByte());
					oos.write(sent.getTimeByte());
					oos.write(sent.getReserveByte());
					oos.write(sent.getFromByte());
					oos.write(sent.getCryptoByte());
					oos.write(sent.getIsSignByte());
					// The signature bytes go out only when the sign flag is exactly 1. The flag
					// byte itself is always written, so the reader can tell whether a signature
					// follows.
					if (sent.getIsSign() == 1) {
						oos.write(sent.getSignByte());
					}
					oos.write(sent.getDataByte());
					Log.e("ClientOutputThread", "data: " + sent.getDataString() );
					oos.flush();

					// Clearing msg before waiting, unless setMsg already replaced it, means each
					// message is written once. The next setMsg both replaces it and wakes this wait.
					//让当前线程进入等待
					synchronized (this) {
						if (msg == sent) {
							msg = null;
						}
						while (msg == null && isStart) {
							this.wait();
						}
					}
				}

			}
			// This point is reached only after isStart turns false; an exception thrown while
			// writing skips both closes.
			oos.close();
			if (socket != null) {
				socket.close();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
