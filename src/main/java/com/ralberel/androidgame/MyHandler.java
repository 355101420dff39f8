/*
 * Passes every message to MyApp.dispatchMessage and falls back to Handler's own handling only when
 * that returns -99999.
 */
package com.ralberel.androidgame;

import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {
	 private MyApp app ;
	 public MyHandler(MyApp app){
	 this.app = app;
	 }
	 @Override         
	 public void handleMessage(Message msg) { 
		if(app.dispatchMessage(msg)==-99999)
		 super.handleMessage(msg);
	}
}
