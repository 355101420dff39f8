/*
 * Forwards every click on the attached view to MyApp.onEditConfirm, whichever view was clicked.
 */
package com.ralberel.androidgame;

import android.view.View;

/**
 *OnClickListener实现类
 *接受按钮传回的“按下”事件，并委托MyApp onEditConfirm()处理!
 *
 */
final class ButtonClickListener implements View.OnClickListener
{
	private MyApp app;
	
	ButtonClickListener(MyApp app)
	{
		this.app = app;
	}
	
	@Override
    public final void onClick(View v) 
    {
		this.app.onEditConfirm();
	}
}
