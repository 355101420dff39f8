package com.ralberel.androidgame;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
	private ApkDown apkDown;
	
	private final int index;
	private final String url;
	private final String dir;
	private final String fileDir;
	private final String fileName;
	private final int formIndex;
	private final boolean useSubDir;
	private final boolean closeActivity;
	private final boolean showProgress;
	
	DownloadClickListener(ApkDown apkDown, int index, String urlstr, String fileDir, String dir,
				String fileName, int formIndex, boolean useSubDir, boolean closeActivity, boolean showProgress)
	{
		this.apkDown = apkDown;
		this.index = index;
		this.url = urlstr;
		this.dir = fileDir;
		this.fileDir = dir;
		this.fileName = fileName;
		this.formIndex = formIndex;
		this.useSubDir = useSubDir;
		this.closeActivity = closeActivity;
		this.showProgress = showProgress;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		apkDown.startDownload(index, url, dir, fileDir, fileName, formIndex, useSubDir, closeActivity, showProgress);
	}
}
