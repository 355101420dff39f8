/*
 * Loops every 100 ms, first calling MyApp.checkVisibleTimeout. When MyApp.initgameok is 2, it
 * calls loadDirectory on each sound channel with a non-empty currentPath, while holding the
 * MyApp.loadpathobj lock. It exits once MySoundPool.startIndex is 1.
 */
package com.ralberel.androidgame;

final class SoundUpdateThread extends Thread
{
	public SoundLoadTracker state = new SoundLoadTracker();
	
	SoundUpdateThread(MyApp app)
	{
	}
	
	@Override
	public final void run()
	{
		while (true)
		{
			MyApp.checkVisibleTimeout(100);
			if (MySoundPool.startIndex == 1)
				break;
			
			if (MyApp.gm != null && MyApp.initgameok == 2)
			{
				if (MyApp.gm.soundmgr != null)
				{
					// 逐个更新已设置声音的声道
					synchronized(MyApp.loadpathobj)
					{
						for (int i=0; i<MySoundPool.channelCount; ++i)
						{
							if (!MyApp.gm.soundmgr.channels[i].currentPath.equals(""))
								MyApp.gm.soundmgr.channels[i].loadDirectory();
						}
					}
				}
			}
			
			try
			{
				sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
