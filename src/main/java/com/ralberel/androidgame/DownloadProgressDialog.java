/*
 * Progress dialog for a download whose back key does one of two things: it kills the whole process
 * if the download has closeActivity set, or it sets cancelRequested, which DownloadThread checks
 * before writing each chunk.
 */
package com.ralberel.androidgame;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 创建带有进度条的ProgressDialog，用于表示下载时状态
 * 
 * @see DownloadThread
 * @see DownloadHandler
 */
final class DownloadProgressDialog extends ProgressDialog
{		
	// 下载线程
	DownloadThread downloadThread = null;
	
	boolean cancelRequested = false;
	
	public DownloadProgressDialog(ApkDown apkDown, Context context)
	{
		super(context);
	}
	
	/**
	 * 捕获当前Dialog被用户按键取消事件
	 * 
	 */
	@Override
	public final void onBackPressed()
	{
		// The constructor leaves downloadThread null, so it must be assigned before the user can
		// press back.
		if (downloadThread.closeActivity)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
			// 请求中断下载
			cancelRequested = true;
	}
}
