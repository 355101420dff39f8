/*
 * Posts one empty message to the download thread's handler from a separate thread; DownloadHandler
 * treats it as the finished signal.
 */
package com.ralberel.androidgame;

import android.os.Message;

final class MessageSenderThread extends Thread
{
	private DownloadThread downloadThread;
	
	MessageSenderThread(DownloadThread downloadThread)
	{
		this.downloadThread = downloadThread;
	}
	
	// 发送下载完成消息
	@Override
	public final void run() 
	{
		Message message = downloadThread.handler.obtainMessage();
		downloadThread.handler.sendMessage(message);
	}
}
