/*
 * Starts file downloads on a background thread and shows the alert dialogs used for download
 * failures and notices. startDownload reads the current activity, can open a non-cancelable
 * horizontal progress dialog, hands every parameter to a DownloadThread and links the dialog to
 * that thread before starting it. DownloadThread gets this object, so it can reach the handler
 * given at construction. downloadFile is the game's entry point into startDownload. reportError
 * and showAlert both go through showDialog and differ only in the listener on its single confirm
 * button.
 */
package com.ralberel.androidgame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 下载管理: 启动下载线程, 显示下载失败和网络提示对话框
 */
final class ApkDown
{
	// 接收下载结果(msgId 6/7)的handler
	Handler handler;
	// 当前activity: 下载写入其文件目录
	Context context;
	MyApp app;

	ApkDown(Handler handler)
	{
		this.handler = handler;
	}

	void startDownload(int formIndex, String url, String dir, String fileName, String title, int sign,
			boolean useSubDir, boolean closeActivity, boolean showProgress)
	{
		// The activity is read when each download starts, not at construction, so a download
		// started after an activity change writes into the newer activity.
		context = MyApp.actv;
		DownloadProgressDialog progressDialog = null;
		if (showProgress)
		{
			progressDialog = new DownloadProgressDialog(this, context);
			progressDialog.setTitle(title);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Touches outside cannot close the dialog; DownloadTest shows Back on
			// DownloadProgressDialog still cancelling the download.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		DownloadThread thread = new DownloadThread(this, formIndex, sign, url, dir, fileName, showProgress,
				progressDialog, useSubDir, closeActivity);
		// The dialog needs the thread and the thread needs the dialog, so the link is made after
		// both exist. It is set before start() so the dialog can already reach a running thread.
		if (progressDialog != null)
			progressDialog.downloadThread = thread;
		thread.start();
	}

	// 游戏的下载请求: path为下载地址, subpath为文件目录下的保存目录, cmdid作为sign返回给游戏
	void downloadFile(int cmdid, String filename, String path, String subpath, String unzippath,
			int formindex, boolean showProgress, boolean isdel, boolean isfull)
	{
		// The file name doubles as the dialog title and cmdid becomes the sign. Example: cmdid 8
		// with form index 3 comes back to the game as "nativedodownfile 3 8 1" on success.
		startDownload(formindex, path, subpath, filename, filename, cmdid, false, false, showProgress);
	}

	void reportError(String msg, boolean close)
	{
		// DownloadTest shows that pressing OK on a download failure ends the process.
		showDialog(msg, new KillProcessClickListener(this, close));
	}

	void showAlert(String msg, boolean exit)
	{
		// Without exit the button gets no listener and runs no code of its own.
		showDialog(msg, exit ? new ExitClickListener(this) : null);
	}

	private void showDialog(String msg, DialogInterface.OnClickListener listener)
	{
		AlertDialog dialog = new AlertDialog.Builder(MyApp.actv).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", listener).create();
		// Back cannot close the alert, so the only way out is the button and its listener.
		dialog.setCancelable(false);
		dialog.show();
	}
}
