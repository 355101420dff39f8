/*
 * Runs one HTTP GET download on its own thread and writes the body to a file under the app's files
 * directory, then reports the outcome to apkDown.handler. downloadFile updates the optional
 * progress dialog after each 1024-byte chunk and stops early once the dialog's cancel flag is set.
 * On failure it posts a bundle with msgId 7. On success without a dialog it posts msgId 6 through
 * sendResult; with a dialog it starts a MessageSenderThread, so DownloadHandler closes the dialog
 * and then installs the APK or calls sendResult. The fields are package-visible because
 * DownloadHandler and the dialog read them.
 */
package com.ralberel.androidgame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

final class DownloadThread extends Thread
{
	private ApkDown apkDown;

	boolean useSubDir = true;

	DownloadProgressDialog progressDialog = null;
	int    sign = 0;
	String url  = "";
	String dir  = "";			
	String fileName = "";
	boolean showProgress = false;
	int formIndex = 0;	
	boolean closeActivity = false;
	
	/**
	 * This is built when the thread object is constructed, so the Handler binds to the
	 * constructing thread's Looper, not to this download thread.
	 */
	Handler handler= new DownloadHandler(this);

	DownloadThread(ApkDown apkDown, int formIndex, int sign, String url, String dir,
			String fileName, boolean showProgress, DownloadProgressDialog progressDialog, 
			boolean useSubDir, boolean closeActivity)
	{
		this.apkDown = apkDown;
		
		this.formIndex = formIndex;
		this.sign = sign;
	    this.url = url;
	    this.dir = dir;
	    this.fileName = fileName;
	    this.showProgress = showProgress;
	    this.progressDialog = progressDialog;
	    this.useSubDir = useSubDir;
	    this.closeActivity = closeActivity;
	}

	/**
	 * Returns null if HttpRequestException is thrown; downloadFile's catch block then treats the
	 * null as a failed download.
	 */
	private HttpResponse fetchResponse(String urlstr)
	{
		 HttpResponse response = null;
		 com.net.http.RequestParams params = new com.net.http.RequestParams();
		 try
		 {
			 response = com.net.http.HttpUtil.openUrl(apkDown.context, urlstr, "GET", params);
		 }
		 catch (com.net.http.HttpRequestException error)
		 {
			 error.printStackTrace();
			 response = null;
		 }
		 
		 return response;
	}
		
	private boolean downloadFile()
	{		
		boolean resultBack = false;
		int downloadSize = 0;
		FileOutputStream outputStream = null;
		
		try
		{
			HttpResponse response = fetchResponse(url);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
			{
				// 获取目标文件大小
				HttpEntity entity = response.getEntity();
				// getContentLength is -1 when the server sends no length, so fileSize can be
				// negative; the result check below allows for that.
				int fileSize = (int)entity.getContentLength();
				Log.d("","548745245 " + entity.toString());
				// 更新进度条最大值
				if (showProgress)
				{
					// Style 0 counts in KiB: a 2,500,000-byte file gives a max of 2,500,000>>10 =
					// 2441, and progress is shifted the same way so the bar stays in scale.
					if (MyApp.showstyle == 0)
						progressDialog.setMax(fileSize>>10);
					else
						progressDialog.setMax(fileSize);
				}
	
		        // 获取inputstream
				InputStream inputStream = entity.getContent();
		        if(inputStream != null)
		        {
		        	// 根据文件路径、名称，实例化不同的输出流
		        	if (!useSubDir)
		        	{
		        		// Without useSubDir the file goes to files/<dir>/<fileName>, after the
		        		// directory has been ensured. With useSubDir it goes straight into files,
		        		// the path installApk opens.
		        		myfuns.ensureDir(apkDown.context.getFilesDir() + File.separator + dir);		        		
		        		outputStream = new FileOutputStream(new File(apkDown.context.getFilesDir() + File.separator + dir, fileName));
		        	}
		        	else
		        	{
		        		outputStream = new FileOutputStream(new File(apkDown.context.getFilesDir(), fileName));
		        	}
		        	
		        	int readByte = -1;
		        	byte[] buffer = new byte[1024];
		        	
		        	while((readByte = inputStream.read(buffer)) != -1)
		        	{
		        		// Cancel is checked before the write, so the chunk just read is dropped,
		        		// downloadSize stays below fileSize and the result is a failure.
		        		if (showProgress && progressDialog.cancelRequested)
		        			// 用户已经请求退出Dialog则中断下载，以下判断下载文件大小不等于目标文件大小，此处为获得返回结果
		        			break;
		        		
		        		outputStream.write(buffer,0,readByte);
		        		downloadSize += readByte;

		        		if (showProgress)
		        		{
		        			// 更新进度条
		        			if (MyApp.showstyle == 0)
		        				progressDialog.setProgress(downloadSize>>10);
		        			else
		        				progressDialog.setProgress(downloadSize);
		        		}
		        	}
		        }
	
	        	// 刷新并关闭输出流
	        	outputStream.flush();
	        	if(outputStream != null)
	        		outputStream.close();
	        	// 判断下载文件大小与目标文件大小; 没有长度(-1)时, 读到结尾且未取消即成功
	        	resultBack = (downloadSize == fileSize)
	        			|| (fileSize < 0 && !(showProgress && progressDialog.cancelRequested));
			}
			else
			{
				// A non-200 status leaves resultBack false, so these values go out in the failure
				// bundle, with closeactv forced to true.
				formIndex = -111;
				closeActivity = true;				
			}
            
		}
		catch (Exception e)
		{
			e.printStackTrace();		
			myfuns.closeQuietly(outputStream);
		}
		
		// 下载失败则通知下载失败消息
		if (!resultBack)
		{
			if (showProgress)
				progressDialog.cancel();
			
			// The failure bundle carries msgId 7 plus sign, filename, dir, url, formidx and
			// closeactv.
			Message message = apkDown.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("msgId", 7);
			data.putInt("sign", sign);
			data.putString("filename", fileName);
			data.putString("dir", dir);
			data.putString("url", url);
			data.putInt("formidx", formIndex);
			data.putBoolean("closeactv", closeActivity);
			message.setData(data);
			apkDown.handler.sendMessage(message);
		}
		else
		// 下载成功，并且显示进度条
		if (showProgress)
			// 启动要求消息发送 handler的后台线程
			new MessageSenderThread(this).start();
		else
		{
			Log.d("", "downfile3333 ok " + fileName);
			// With no dialog there is nothing to close, so the result is posted directly from this
			// download thread.
			sendResult(sign, formIndex);
		}

		return resultBack;
	}
	
	/*----------  安装apk  ----------*/
	public final void installApk()
	{
		String filePath = apkDown.context.getFilesDir()+"/"+fileName;
		// Mode 644 gives group and others read access, so the installer can open the file; start()
		// does not wait for chmod to finish.
		String[] args = {"chmod", "644", filePath};
		ProcessBuilder process = new ProcessBuilder(args);
		try
		{
			process.start();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	
		Log.d("appdev","updata...");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkDown.context.getFilesDir(), fileName)),"application/vnd.android.package-archive");
		apkDown.context.startActivity(intent);
		
		// startActivity only queues the installer launch, so the process is killed right after the
		// request is sent.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Posts msgId 6 with sign and formidx to apkDown.handler; both downloadFile and
	 * DownloadHandler call it on success.
	 */
	final void sendResult(int sign, int formIndex)
	{
		Message message = apkDown.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("msgId", 6);
		data.putInt("sign", sign);
		data.putInt("formidx", formIndex);
		message.setData(data);
		apkDown.handler.sendMessage(message);
	}

	@Override
	public final void run() 
	{
		downloadFile();
	}
}
