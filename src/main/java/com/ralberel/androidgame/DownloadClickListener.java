/*
 * Dialog button handler that holds all the arguments of one download request, fixed at
 * construction. When the button is pressed, it passes them unchanged to apkDown.startDownload. The
 * dialog and which-button arguments are ignored, so any button that shares this listener starts
 * the same download.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
	private ApkDown apkDown;
	
	private final int formIndex;
	private final String url;
	private final String dir;
	private final String fileName;
	private final String title;
	private final int sign;
	private final boolean useSubDir;
	private final boolean closeActivity;
	private final boolean showProgress;
	
	DownloadClickListener(ApkDown apkDown, int formIndex, String urlstr, String dir, String fileName,
				String title, int sign, boolean useSubDir, boolean closeActivity, boolean showProgress)
	{
		this.apkDown = apkDown;
		this.formIndex = formIndex;
		this.url = urlstr;
		this.dir = dir;
		this.fileName = fileName;
		this.title = title;
		this.sign = sign;
		this.useSubDir = useSubDir;
		this.closeActivity = closeActivity;
		this.showProgress = showProgress;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		apkDown.startDownload(formIndex, url, dir, fileName, title, sign, useSubDir, closeActivity, showProgress);
	}
}
