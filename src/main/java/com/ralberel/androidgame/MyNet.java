/*
 * Runs a single TCP client connection for the game: the address is set by MyApp.setServerAddress,
 * connect opens it with a 5 s timeout, sendData writes raw bytes and readData appends whatever is
 * already available to receiveBuffer. lockObj serialises connect, disconnect and readData.
 * disconnect also posts msgId 3 with connected false to MyApp's handler.
 */
package com.ralberel.androidgame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class MyNet
{
	String host;
	int port;

	Socket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	NetBuffer receiveBuffer = new NetBuffer(this);
	boolean serverSet = false;

	MyApp app = null;

	private static byte[] lockObj = new byte[1];

	NetPollThread connectThread = new NetPollThread(this);

	static boolean connecting = false;

	static int networkType = 0;

	/**
	 * In onlytest_ mode this always reports true. Otherwise it also records the active network's
	 * type in networkType.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		if (MyApp.onlytest_) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				networkType = activeNetworkInfo.getType();
				return true;
			}
			return false;
		}
	}

	private int writeLength;

	/**
	 * Returns the number of bytes written, or 0 when there is no socket, it is not connected or
	 * the write throws. It does not take lockObj.
	 */
	public final int sendData(byte[] buf) {
		int rt = 0;
		if (socket != null) {
			try {

				if (!socket.isConnected()) {
					Log.d("sampledev", "net connect not ok");
				} else {
					outputStream = socket.getOutputStream();
					writeLength = buf.length;

					outputStream.write(buf, 0, writeLength);

					rt = writeLength;
					Log.d("sampledev", "send data..." + rt);
				}
			} catch (Exception ce) {
				ce.printStackTrace();
			}
		}
		return rt;

	}

	final void disconnect() {
		synchronized (MyNet.lockObj) {
			if (socket != null) {
				try {
					// The buffer is emptied in the same receiveBuffer lock as the close, so a
					// reader never sees data from the old socket.
					synchronized (receiveBuffer) {
						receiveBuffer.size = 0;
						socket.close();
						socket = null;
					}
					Message msg = MyApp.myHandler.obtainMessage();
					Bundle data = new Bundle();
					data.putInt("msgId", 3);
					data.putInt("formidx", 0);
					data.putBoolean("connected", false);
					msg.setData(data);
					// The message is posted only if a socket existed and closed without an
					// IOException.
					MyApp.myHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Always drops any existing socket first, so calling it while connected reconnects. disconnect
	 * takes lockObj itself, before this block does.
	 */
	public final boolean connect() {
		disconnect();
		synchronized (lockObj) {
			try {
				Log.d("sampledev","try to connect.");
				socket = new Socket();
				InetSocketAddress sockaddr = new InetSocketAddress(host, port);
				socket.connect(sockaddr, 5000);
				if (socket.isConnected()) {
					Log.d("sampledev","connect ok123");
				}
			} catch (Exception ce) {
				ce.printStackTrace();
			}

			// Returns false if the connect threw, since the new socket then stays unconnected.
			return socket != null ? socket.isConnected() : false;
		}
	}

	public final void readData() {
		synchronized (lockObj) {
			if (socket != null && socket.isConnected()) {
				try {
					inputStream = socket.getInputStream();
					int recLen = inputStream.available();
					if (recLen > 0) {
						synchronized (receiveBuffer) {
							// Never blocks: it reads at most the available bytes, capped by the
							// free space. With a 4096-byte buffer holding 4000 and 200 available,
							// at most 96 are read; a full buffer reads nothing.
							int got = inputStream.read(receiveBuffer.buffer, receiveBuffer.size,
									Math.min(recLen, receiveBuffer.buffer.length - receiveBuffer.size));
							if (got > 0) receiveBuffer.size += got;
						}
					}
				} catch (Exception ce) {
					ce.printStackTrace();

				}
			}
		}
	}
}
