/*
 * Dialog button that ends the app through MyApp.exitApp; the ApkDown argument is not stored.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	ExitClickListener(ApkDown apkDown)
	{

	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// 退出程序
		MyApp.exitApp();
	}
}
