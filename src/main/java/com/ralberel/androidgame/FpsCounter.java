/*
 * Keeps three separate frame-rate counters, indexed 0 to 2. countFrame(n) must be called once per
 * frame, and every 100th call sets fps[n].
 */
package com.ralberel.androidgame;

final class FpsCounter
{
	static int[] fps = new int[3];
	private static int[] frameCounts = new int[3];
	private static long[] lastTimeMillis = new long[3];
	
	public static void countFrame(int n)
	{
		frameCounts[n]++;
		if (frameCounts[n] >= 100)
		{
			long lastt = lastTimeMillis[n];
			long currentT = System.currentTimeMillis();
			frameCounts[n] = 0;
			// The first batch of 100 only records a start time; after that, 100 frames in 2000 ms
			// gives fps 50.
			if (lastt > 0)
			{
				float seconds = (currentT - lastt) / 1000.0f;
				float averageFps = 100 / seconds;
				fps[n] = (int)averageFps;
			}
			lastTimeMillis[n] = currentT;
		}
	}
}
