/*
 * Stub methods: killme is the only one that acts, by calling MyApp.exitApp, and musicopen always
 * returns 1.
 */
package com.ralberel.androidgame;

public class chongzhi
{
	public int loginResult_ = 0;
	public String userid_ = "";	
	public int musicopen() { return 1; }
	  
	public void exitGame_(){  }
	public void killme(){ MyApp.exitApp(); }
	  
	public void pay_str(String json){	} 
	public void pay(int ivalue){ }
}
