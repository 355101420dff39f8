/*
 * Handles the empty completion message that MessageSenderThread posts after a download with a
 * progress dialog succeeds. It closes the dialog. If useSubDir is set, it installs the APK;
 * otherwise it logs the download and posts the result through sendResult.
 */
package com.ralberel.androidgame;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloadHandler extends Handler
{
	private DownloadThread downloadThread;
	
	DownloadHandler(DownloadThread downloadThread)
	{
		this.downloadThread = downloadThread;
	}

	// 下载完成则关闭进度条，并提示用户安装
	@Override
    public final void handleMessage(Message message) 
    {
    	super.handleMessage(message);
    	
    	if (downloadThread.showProgress)
    		downloadThread.progressDialog.cancel();
    	
    	if (downloadThread.useSubDir)
    		downloadThread.installApk();
    	else
    	{
    		Log.e("", "downfile ok888 " + downloadThread.url + "  dir=" + downloadThread.dir + " " + downloadThread.fileName);
        	downloadThread.sendResult(downloadThread.sign, downloadThread.formIndex);
    	}
    }
}
