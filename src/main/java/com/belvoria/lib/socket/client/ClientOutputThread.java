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
	/**
	 * Messages go out on this thread. setMsg hands over one message; run writes it, then waits for
	 * the next one.
	 */
	private OutputStream oos;
	private Socket socket;
	private boolean isStart = true;
	private SendMessage msg; //发送的消息

	public ClientOutputThread(Socket socket) {
		this.socket = socket;
		try {
			oos = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public void setMsg(SendMessage msg) {
		this.msg = msg;
		// notify may only be called while holding this object's monitor, so the synchronized block
		// is required.
		synchronized (this) {
			this.notify();
		}
	}

	@Override
	public void run() {
		try {
			while (isStart) {
				if (msg != null) {
					// Fields are written in this fixed order, and the sign bytes only when the
					// sign flag is 1. Reordering these writes changes the frame layout.
					oos.write(msg.getLenByte());
					oos.write(msg.getIdByte());
					oos.write(msg.getViaByte());
					oos.write(msg.getVersionByte());
					oos.write(msg.getTypeByte());
					oos.write(msg.getTimeByte());
					oos.write(msg.getReserveByte());
					oos.write(msg.getFromByte());
					oos.write(msg.getCryptoByte());
					oos.write(msg.getIsSignByte());
					if (msg.getIsSign() == 1) {
						oos.write(msg.getSignByte());
					}
					oos.write(msg.getDataByte());
					Log.e("ClientOutputThread", "data: " + msg.getDataString() );
					oos.flush();

					// Clearing msg before waiting means each message is written once. The next
					// setMsg both replaces it and wakes this wait.
					msg = null;
					//让当前线程进入等待
					synchronized (this) {
						this.wait();
					}
				}

			}
			// The stream and socket are closed only when setStart(false) ends the loop; an
			// exception leaves through the catch blocks instead.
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
