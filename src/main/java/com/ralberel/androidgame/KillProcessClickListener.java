package com.ralberel.androidgame;

import android.content.DialogInterface;

/**
 * 结束进程监听器
 */
final class KillProcessClickListener implements DialogInterface.OnClickListener 
{
	
	private final boolean killOnClick;
	
	/**
	 * Only the flag is kept; apkDown is not stored.
	 */
	KillProcessClickListener(ApkDown apkDown, boolean killOnClick) 
	{
		this.killOnClick = killOnClick;
	}

	/**
	 * 结束本进程
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// When the flag is false, the click has no effect here.
		if (killOnClick) {
			android.os.Process.killProcess(android.os.Process.myPid());	//获取PID 
		}
	}
}
