/*
 * Forwards every editor action to MyApp.onEditConfirm, whatever its actionId or key event.
 */
package com.ralberel.androidgame;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 *OnEditorActionListener实现类
 *接受外部editText传回的“完成”事件，并委托MyApp onEditConfirm()处理!
 *
 */
final class EditorSubmitListener implements TextView.OnEditorActionListener
{
	private MyApp app;
	
	EditorSubmitListener(MyApp app)
	{
		this.app = app;
	}
    /**
     * editText完成事件捕获处理
     * 委托app onEditConfirm()执行实际操作
     */
	@Override
	public final boolean onEditorAction(TextView v, int actionId,KeyEvent event)
	{
		this.app.onEditConfirm();
		// Returning false reports the action as unconsumed, so the TextView's default handling for
		// it still runs.
		return false;
	}
}
