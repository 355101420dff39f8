/*
 * Wakes every 5 ms and posts a msgId 2 tick to MyApp.myHandler only while MyApp.timeMsgCnt[0] is
 * 0. It sets the count to 1 under the array's lock, so no further tick is sent until something
 * resets the count to 0.
 */
package com.ralberel.androidgame;

import android.os.Bundle;
import android.os.Message;

final class TimeTickThread extends Thread
{
	public TimeTickThread(MyApp app)
	{
	}
	
	@Override
	public final void run()
	{
		boolean needProcess;
		
		while (true)
		{
			needProcess = false;
			synchronized(MyApp.timeMsgCnt)
			{
				if (MyApp.timeMsgCnt[0] == 0)
				{
					MyApp.timeMsgCnt[0] += 1;
					needProcess = true;
				}
			}
			
			// 发送计时消息
			if (needProcess)
			{
				Message message = MyApp.myHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("msgId", 2);
				data.putInt("time", 1);
				message.setData(data);
				MyApp.myHandler.sendMessage(message);
			}

			try
			{
				sleep(5);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
