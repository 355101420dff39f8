/*
 * Activity that registers itself in MyApp.actv, sets the logical screen size and forwards key
 * events to the native game through MyApp.gm. Back is turned into a leave prompt. Each resume
 * rebuilds the view and draw buffers, and the game view is only readied when the device is
 * unlocked and the screen is on.
 */
package com.ralberel.androidgame;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

public class ViewTest extends Activity{
	
	private MyApp app = null;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
		
		// Set before updateScreenMetrics and super.onCreate run.
		MyApp.actv = this;
		
		// Only portrait sets 480x800; other orientations keep whatever values MyApp already had.
		if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			MyApp.width_screenf = 480f;
			MyApp.height_screenf = 800f;
		}

   		app   =  (MyApp) getApplication();
   		
   		app.updateScreenMetrics();
   		
        super.onCreate(savedInstanceState); 

        Log.d("", "onCreate...");
        
	  }
	
	@Override
	protected void onDestroy() {
		MyApp.powermanager_ = null;
		Log.d("com.demo", "onDestroy...");
		if(MyApp.abslayout != null) {
			MyApp.abslayout.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow() {
        super.onAttachedToWindow();       
    }
	
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	
    	if (MyApp.gm != null) {
    		MyApp.gm.nativeonKeyDown(keyCode);
    	}
    	
     		// Back is consumed and goes through terminate instead of finishing the activity.
     		if (keyCode == KeyEvent.KEYCODE_BACK){
    			Mygame123.terminate("提示","您确定离开吗?");
    			return true;
    		}else {
    			return super.onKeyDown(keyCode, event); 
    		}
    }
    
    @Override  
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
    	if (MyApp.gm != null) {
    		MyApp.gm.nativeonKeyUp(keyCode);
    	}
    	
        return super.onKeyUp(keyCode, event);  
    }    
    

	
	///后台运行
	@Override  
    public void onPause() {  
        super.onPause();             
    }  
	
	
	@Override
    protected void onResume() {
    	super.onResume();
    	
    	super.onConfigurationChanged(null);
    	
    	
    	// Every resume releases the old view and then allocates new draw buffers.
    	MyApp.releaseView();
    	
    		MyApp.initDrawBuffers(2, 0,1000);
    	
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        // If the screen is locked or off, onViewReady is not called on this resume, so setup waits
        // for a later one.
        if ((!locked) && (screenOn)) {
           	app.onViewReady(this);
        }
        
        
        Log.d("", "onResume testint = "+MyApp.testint);
    }

	
}
