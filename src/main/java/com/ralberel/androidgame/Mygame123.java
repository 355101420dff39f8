/*
 * Holds the native game entry points together with the Java services they work with: drawing,
 * sound channels, dialogs, file access, network sends and downloads. Drawing runs through draw,
 * which paints the background, calls nativedraw, and then replays the records queued in
 * drawcs_albs, drawcs_objs and drawcs_strs. Those arrays have the same shapes as nativegameinit's
 * array parameters. Sound calls map a source type to an index in soundmgr.channels. Most shared
 * state lives in static fields of MyApp.
 */
package com.ralberel.androidgame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextPaint;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Mygame123 
{
	AssetManager assets;
	
	/**
	 * Set to 1 while draw runs and back to 0 afterwards; setObjProtey sets it to -1, and after
	 * that draw skips all work because it never clears -1.
	 */
	static int isdrawing = 0;
	MySoundPool soundmgr ;

	/**
	 * Capacity of the draw queue: 10000 records, each using 12 ints of drawcs_albs, for 120000
	 * ints in all.
	 */
	final int onedrawcnt_max = 10000;

	/**
	 * drawcnts[0] is the number of queued entries. It must stay at or below onedrawcnt_max, or
	 * drawQueued reads past these arrays.
	 */
	int drawcnts[] = new int[1];
	/**
	 * Record i keeps its bitmap in drawcs_objs[i] or its text in drawcs_strs[i], and its
	 * parameters in drawcs_albs[12*i] through drawcs_albs[12*i+11].
	 */
	Object drawcs_objs[] = new Object[onedrawcnt_max];
	int drawcs_albs[] = new int[12*onedrawcnt_max];
	String drawcs_strs[] = new String[onedrawcnt_max];

	Bitmap mBackgroundImage = null;
	Bitmap testbmp = null;
	Bitmap testbmp_bak = null;
	BitmapDrawable bd = null;
	
	private Paint paint;
	static MyApp myapp;
	
	/**
	 * Last filter flag applied by setkuangjuchi_; it starts at -1, so the first call always sets a
	 * filter.
	 */
	int kangjuchi_last;
	TextPaint mTextPaint;
	/**
	 * Clears no paint flags and adds FILTER_BITMAP_FLAG, so bitmaps drawn through it are filtered
	 * when scaled.
	 */
	PaintFlagsDrawFilter drawfilter;
	
	public native void nativeonKeyDown(int keyCode) ;
	public native void nativeonKeyUp(int keyCode) ;
	public native void nativedomsg(String msg,int msgid_,int formindex);
	public native void nativethreaddo(String netmsg, int msgid_, int formindex);
	public native void nativeGetEdit(String edittext);
	public native void nativetest(String[] str);
	public native void nativetimer(int timerId);
	public native void nativeloadsoundover(int channel);
	public native void opengl_nativewritecs() ;
	public native void opengl_nativeloadcs() ;
	public native void opengl_nativeInit(GL10 gl) ;
	public native void opengl_nativeRender(GL10 gl) ;
	public native void opengl_nativeResize(GL10 gl) ;
	public native String nativegameinit0() ;
	
	public native String nativegameinit(Mygame123 obj,Class gameclass,long priority, long threadId,int screenw,
	       int screenh,int gamew,int gameh,String packname,int net,int musicflag,
	       Object[] objs,int[] albs,String[] strs,int[] drawcnts);
	
	public native void NetConnectResult(int sessnum,int result);
	public native void nativeOnConneted(int sessnum,boolean isconnected);
	
	public native void nativegetbmp(Object bitmap,int code,int formindex);
	public native void nativedodownfile(int appid,int cmd, int result);
	public native boolean nativeOnTouchMove(float x,float y,int action,long threadId);
	public native boolean nativedraw(Canvas canvas, long threadId, long lastTime);
	
	int iii;
	int testcolor;
	
	/**
	 * An argument of 0 returns the current time in milliseconds; any other value is returned
	 * widened, so 5 gives 5L.
	 */
	public static long getint64(int v) {
		switch(v) {
		case 0:
			return System.currentTimeMillis();
		}
		return v;
	}	
	
	
	
	/**
	 * Loads images from the /assets/ classpath entries, builds the shared background matrix and
	 * sets up the paints; the two test bitmaps are loaded only when MyApp.onlytest_ is set.
	 */
	public Mygame123(ViewTest v) {
		assets = v.getAssets();
		myapp = (MyApp) v.getApplication();
		kangjuchi_last = -1;
		mTextPaint = new TextPaint();   
		drawfilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

		{
			InputStream isBackground = v.getClass().getResourceAsStream("/assets/login_19390901.png");
			
			if (isBackground != null)
			{
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
	
				mBackgroundImage = BitmapFactory.decodeStream(isBackground);
	
				// Stretches the background to the logical screen size; a 240x400 image on a
				// 480x800 screen gets a scale of 2 on both axes.
				MyApp.matrix_bak.setScale(MyApp.width_screenf/mBackgroundImage.getWidth(),
						MyApp.height_screenf/mBackgroundImage.getHeight());
				try {
					isBackground.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

			if (MyApp.onlytest_) {
			{
			InputStream isBackground2 = v.getClass().getResourceAsStream("/assets/background.png");
			if (isBackground2 != null) { 
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				testbmp_bak = BitmapFactory.decodeStream(isBackground2, null, options);
				if(testbmp_bak.isMutable() ){
					Log.d("", "ddssdsdsdd");
				}else{
					Log.d("", "ddssdsdsdd99999");
				}
				try {
					isBackground2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			}
			
			{
			InputStream isBackground3 = v.getClass().getResourceAsStream("/assets/skate1.png");
			if (isBackground3 != null) {
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				testbmp = BitmapFactory.decodeStream(isBackground3, null, options);
				if(testbmp.isMutable() ){
					Log.d("", "ddssdsdsdd");
				}else{
					Log.d("", "ddssdsdsdd99999");
				}
				try {
					isBackground3.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			}

		}
		
		{
		paint = new Paint();
		paint.setTextSize(32);
		paint.setColor(Color.YELLOW);
		}
	}
	
	/**
	 * Each call first recycles and clears all three constructor bitmaps, so drawbakdef and
	 * drawtest draw nothing afterwards. The loop value selects the action: 0 and 2 call playMusic
	 * with 1 and 0 and are skipped when MyApp.ismanager is set; 1 plays a sound effect; 10 stops
	 * the channel's player if it is playing; 11 and any other value do nothing.
	 */
	public void playSound(int sourceType, String path, int loop) {
		if (mBackgroundImage != null) {
			mBackgroundImage.recycle();
			mBackgroundImage = null;
		}
		if (testbmp != null) {
			testbmp.recycle();
			testbmp = null;
		}
		if (testbmp_bak != null) {
			testbmp_bak.recycle();
			testbmp_bak = null;
		}
		if(!MyApp.testdrawing) {
		if (sourceType >= 0) {
			int trackid = 0;
			// With one channel every source shares index 0; otherwise sourceType indexes the
			// channels array directly and has to fall inside it.
			if (MySoundPool.channelCount == 1) {
				trackid = 0;
			} else {
				trackid = sourceType;
			}
			
			if(loop == 0) {
				if (!MyApp.ismanager)
					soundmgr.channels[trackid].playMusic(path,  1);
			}else if(loop == 2) {
				if (!MyApp.ismanager)
					soundmgr.channels[trackid].playMusic(path,  0);
			} else  if(loop == 1) {
				soundmgr.channels[trackid].playSound( path) ;
			} else  if(loop == 10) {
				SoundPoolWrapper channel = soundmgr.channels[trackid] ;
				if(channel.owner.player.isPlaying()) {
					channel.owner.player.stop(); 
				}
			} else  if(loop == 11) {
				if (MySoundPool.startIndex == 1) {
					
				}
			}
			
		}
		}
	}
	
	/**
	 * Uses the same source-to-channel mapping as playSound and does nothing while
	 * MyApp.testdrawing is set.
	 */
	public void setSoundspath(int sourceType, String path) {
		if(!MyApp.testdrawing) {
			int trackid = 0;
			if (MySoundPool.channelCount == 1) {
				trackid = 0;
			} else {
				trackid = sourceType;
			}
			SoundPoolWrapper channel = soundmgr.channels[trackid] ;
			if (MySoundPool.startIndex == 1) {
				
			} else {
				// The path is only written under the MyApp.loadpathobj lock, and only when
				// startIndex is not 1.
				synchronized( MyApp.loadpathobj ) {
					channel.currentPath = path ;
				}			
			}
		}
	}
	
	/**
	 * Releases the mapped channel; this is skipped in test-drawing mode.
	 */
	public void UnloadSounds(int sourceType) {
		if(!MyApp.testdrawing) {
			int trackid = 0;
			if (MySoundPool.channelCount == 1) {
				trackid = 0;
			} else {
				trackid = sourceType;
			}
			soundmgr.channels[trackid].release();
		}
	}

	/**
	 * Code 0 forwards its arguments to downfile by position, so viewname becomes filename, pfname
	 * becomes path, imageid becomes formindex and ishanshow becomes isfull. Code 1 opens viewname
	 * as a URI with ACTION_VIEW. It always returns 0.
	 */
	public int dosomething(int handid_,int value_,String viewname, String pfname, String pkgname, String str3,int imageid,int formindex,int isshowprogress,int ishanshow) {
		switch(handid_) {
		case 0: 
			downfile(value_, viewname,  pfname, pkgname,  str3,  imageid,  formindex, isshowprogress, ishanshow);
			break;
		case 1:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewname));  
			MyApp.actv.startActivity(intent);
			break;
		}
		return 0;
	}

	/**
	 * Sends data only when a socket exists; a result of 0, including the no-socket case, marks
	 * MyNet as connecting.
	 */
	public int SendBuffer(int sessionIndex,byte[] buffer) {
		
		int result=0;
		if (MyApp.mynet.socket != null) {
			result = MyApp.mynet.sendData(buffer);
		}
		if (result==0&&MyNet.connecting==false) {
			MyNet.connecting=true;
		}

		return result;
	}

	void doteststr(String[] mystrs) {
		int count = mystrs.length;
		for(int i=0; i<count; i++) {
			Log.d("", "" + mystrs[i]);
		}
	}
	
	/**
	 * Passes a fixed sample array to the native side and then logs each entry from Java.
	 */
	void teststr() {
		String[] mystrs = new String[] {"rfdg", "43d发fg", "的rff4"};
		
		nativetest(mystrs);
		doteststr(mystrs);
		
		
	}
	
	public static List<String> ReadTxt(Application application, int mode, String path) throws IOException
	{
		return myfuns.readLines(application, mode, path);
	}

	public static  String Txt_value(List<String> lines,String key) 
	{
		return myfuns.findValueByKey(lines, key);
	 }

	/**
	 * Shows the progress dialog at 0 and returns at once, while UnzipTask does the extraction on a
	 * new thread. Only the first-run asset case prepares the destination here.
	 */
	static void UnzipFile(String zipPath, String subdir, int mode, int code) 
	{
		if (MyApp.unzipassetsing) {
			MyApp.progressDialog.setTitle("初次运行，解压文件，请稍候...");
			// Extracts to <files dir>/<subdir>/.
			String destPath = myfuns.cacheDir + subdir + "/";
			myfuns.prepareUnzip(zipPath, destPath);
		} else {
			MyApp.progressDialog.setTitle("解压文件中...");
		}
		MyApp.progressDialog.show();
		MyApp.progressDialog.setProgress(0);
		new Thread(new UnzipTask(zipPath, subdir, code, mode)).start();
	}

	static void dialog_1(String title, String msg, int msgid) 
	{
		myfuns.showMessageDialog(title, msg, msgid);
	}

	/**
	 * A formindex of -1 gives a plain message. Otherwise a msg of exactly "inputBox" opens an
	 * input dialog, and anything else opens a confirm dialog.
	 */
	static void dialog_2(String title, String msg, int formindex, int msgid) 
	{
		if (formindex == -1) {
			myfuns.showMessageDialog(title, msg, msgid);
		} else if (msg.equals("inputBox")) {
			myfuns.showInputDialog(MyApp.actv, title, formindex, msgid);
		} else {
			myfuns.showConfirmDialog(title, msg, formindex, msgid);
		}
	}

	/**
	 * When MyApp.cznew_ is set, exit is left to it. Without it, the title "-99999" exits directly,
	 * and any other title asks for confirmation with msgid -99999.
	 */
	public static void terminate(String title, String msg) 
	{
		if (MyApp.cznew_ == null) {
			if (title.equals("-99999")) {
				MyApp.exitApp();
			} else {
				dialog_2(title, msg, 0, -99999);
			}
		} else {
			MyApp.cznew_.exitGame_();
		}
	}

	public static void logmem() 
	{
		myfuns.logMemoryInfo(MyApp.actv);
	}

	/**
	 * Multiplexed by code: the negative codes query or set state, and 0 and 1 set a channel volume.
	 * An unknown code returns 1.
	 */
	public  int setsoundvalume(int code, int v) {
		// Codes 0 and 1, the setter codes and -14 leave res at 1.
		int res = 1;
		switch(code) {
		case -20: 
			res = (MyNet.networkType == ConnectivityManager.TYPE_WIFI ? 1 : 0);
			break;
		case -6: 
			res = FpsCounter.fps[2];
			break;
		
		// Reports the lower of fps[1] and fps[2]; 58 and 60 give 58.
		case -11: 
			res = FpsCounter.fps[1]; 
			if (FpsCounter.fps[2] < res) {
				res = FpsCounter.fps[2];
			}
			break;
		
		case -5: 
			res = FpsCounter.fps[1]; 
			break;
		case -4: 
			res = FpsCounter.fps[0];
			break;
		case -3: 
	 		res = 0;			
			break;
		case -2: 
	 		res = MyApp.visible_x;			
			break;
		case -1:
	 		res = MyApp.drawmode;
			break;
		case 0:
			soundmgr.setChannelVolume(0, v);
			break;
		case 1:
			soundmgr.setChannelVolume(1, v);
			break;
		case -17: 
			MyApp.highpic_ = (v==1);
			break;
		case -10: 
			res = (MyApp.mynet != null && MyApp.mynet.socket != null 
						&& MyApp.mynet.socket.isConnected() ? 1 : 0);
			break;
		// A login result of 1 or 2 is also sent to native code with formindex 80001 or 80002.
		case -28: 
			if(MyApp.cznew_  != null) {
				res = MyApp.cznew_.loginResult_ ; 
			}else {
				res = 0;
			}
			if(res  == 1 || res  == 2) {
				nativedomsg(MyApp.cznew_.userid_, 0, 80000+res);
			}
			break;
		case -27: 
			res = (MyApp.alllibrarymode ? 1 : 0); 
			break;
		case -26: 
			res = MyApp.chongzhisdk; 
			break;
		case -23: 
			res = (MyApp.isTopActivity(MyApp.actv, MyApp.packname) ? 1 : 0); 
			break;
		case -22: 
			res = (MyApp.isTopPackage(MyApp.actv, MyApp.packname) ? 1 : 0); 
			break;
		case -24: 
			res = myfuns.getAvailMemMb(myfuns.activity); 
			break;
		case -21: 
			res = 0; 
			break;
		case -18: 
			res = (MyApp.downsizeall); 
			break;
		case -19: 
			res = (MyApp.downsizenow); 
			break;	
		
		case -14: 
			 System.gc() ; 
			break;	
		case -15: 
			MyApp.drawscale =  v;
			break;	
		case -16: 
			MyApp.drawscale =  v;
			break;	
		// Setting startIndex to 1 also stops MyApp.thsound; setSoundspath and playSound check this
		// value.
		case -9: 
			MySoundPool.startIndex = v;
			if (v == 1) {
				MyApp.thsound.stop();
			}
			break;	
		}
		
		return res;
	}

	/**
	 * Reuses the shared mTextPaint, so its text size stays at the last fontsize; the width is
	 * truncated toward zero.
	 */
	public int getstrwidth( String str, int fontsize) {
        // 设置文字大小
		mTextPaint.setTextSize(fontsize);
        // 获取文字宽度
        return (int)mTextPaint.measureText(str);
    }
	
	/**
	 * Only msg is shown, in a long toast; title is not displayed.
	 */
	public static void MessageBox(String title,String msg) 
	{
	 	
		Toast.makeText(MyApp.actv.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	 }

	public static void DeleteFile(String path) 
	{
		myfuns.deleteRecursive(new File(path));
	 }

	public void NetConnect(int idx,String host,int port) {
		MyApp.setServerAddress(idx,host,port);
	}

	static byte[] GetFileStream(int filesize,String filename,int isinner)
	 {		
			return myfuns.readFileBytes(filename, isinner);
	}

	static byte[] GetFileStream_socket(int filesize)
	 {		
			return myfuns.readNetData();
	}
    public byte[] getsocketbuffer(int packorurl) { 
		return myfuns.getPackageOrUrlBytes(MyApp.actv, packorurl); 
    }
	
	 /**
	  * Draws with MyApp.matrix_bak, which the constructor scaled to the screen.
	  */
	 void drawbakdef(Canvas canvas) {
			///背景测试
			{
				if (mBackgroundImage != null)
					canvas.drawBitmap(mBackgroundImage,MyApp.matrix_bak,null);  
			}
	}
	 
	
		/**
		 * Draws the test bitmap 10 times with an identity matrix and bitmap filtering, then logs
		 * the elapsed milliseconds. The log tag depends on whether this is MyApp.mCanvas[0]. save
		 * and restore put back the canvas state afterwards.
		 */
		void drawtest(Canvas canvas)
	{
		///测试
		
		{
			if (testbmp_bak != null) {
				canvas.save();     
				canvas.setDrawFilter(drawfilter); 
		        canvas.setMatrix(null); 
		        long timeq =System.currentTimeMillis();
				for(int i=0;i<10; i++) {
					 canvas.drawBitmap(testbmp_bak,0,0,null);
				}

				long timeend = System.currentTimeMillis();
				long elapsed = timeend-timeq;
				if(canvas==MyApp.mCanvas[0]){
					Log.d("", "fdgfd5tryyyy656--- "+elapsed);
				}else{
					Log.d("cccc", "fdgfd5tryyyy656--- "+elapsed);
				}
				canvas.restore();                      
			}
		}
		

	}

	/**
	 * The order sets the layers: the background is drawn first, native drawing goes over it, and
	 * queued records end up on top.
	 */
	void draw(Canvas canvas,long lastTime)
	{
	        
	        
		 	if (MyApp.visible_x == 1 && isdrawing !=-1) {
		 		
			 	isdrawing = 1;
			 	
			 	if(MyApp.onlytest_) {
			 		drawtest(canvas);
			 	}else {
			 		drawbakdef(canvas);
			 		
					nativedraw(canvas, Thread.currentThread().getId(), 0L);
			 		
			 		drawQueued(canvas);
			 		
			 	}
			 	
			 	isdrawing = 0;
			 	
		 	}
	}

	/**
	 * Does nothing unless MyApp.highpic_ is set, and touches the canvas only when the flag
	 * changes. A flag of 0 removes filtering and any other value enables it. The cache belongs to
	 * this object, not to the canvas.
	 */
	private void setkuangjuchi_(Canvas canvas, int p0) {
		if(MyApp.highpic_ == false) {
			return;
		}
		if (p0 != kangjuchi_last) {
			if(p0 == 0) {
				canvas.setDrawFilter(null);
			}else {
				canvas.setDrawFilter(drawfilter);
			}
			kangjuchi_last = p0;
		}
	}

	/**
	 * Alpha below 240 gets a paint with that alpha; 240 and above draws with a null paint, so at
	 * full opacity.
	 */
	public void drawBitmap( 
			 Canvas canvas /*画布对象*/,Bitmap p0image /*待画图片*/, Rect p0src,Rect p0dst,
			int p0alpha/*alpha值*/,int  p0degrees /*旋转角度*/,int  p0ishigh /*是否高质量*/) {
		
		
		Paint paintcaikuangjuchi = null;
		
		if(p0alpha<240) {
			paintcaikuangjuchi = new Paint();
			
			paintcaikuangjuchi.setAlpha(p0alpha);
		}
		
		setkuangjuchi_(canvas, p0ishigh);
		
		RectF destRect = new RectF( p0dst.left, p0dst.top,p0dst.right, p0dst.bottom);
		
		// Scales p0src in place, so the caller's Rect is changed; with bl_x at 1.5, a left edge of
		// 10 becomes 15.
		if(MyApp.changebmp == true) {
			p0src.set( (int)(p0src.left*MyApp.bl_x),	 (int)(p0src.top*MyApp.bl_y),
					 (int)(p0src.right*MyApp.bl_x),(int)( p0src.bottom*MyApp.bl_y));
			
			destRect.set( (int)(destRect.left*MyApp.bl_x),	 (int)(destRect.top*MyApp.bl_y),
					 (int)(destRect.right*MyApp.bl_x),(int)( destRect.bottom*MyApp.bl_y));
		}

		if(p0degrees == 0) {
				myfuns.drawBitmapRect(canvas, p0image, p0src,  
						destRect, paintcaikuangjuchi);
			}else {
				myfuns.drawBitmapWithTransform(canvas,p0degrees, p0image,
						paintcaikuangjuchi, p0src,  destRect,1,1);

			}
	}

	/**
	 * In each 12-int record, slot 0 picks the kind. For 0, a bitmap: slots 1-4 are the source
	 * rect, 5-8 the destination, then alpha, rotation degrees and the quality flag. For anything
	 * else, text: x, y, alpha, size, color, back color and the back flag, with slots 8-11 unused.
	 * Record 2 starts at index 24.
	 */
	void drawQueued(Canvas canvas) {
		///其他画图
		{
			int csx = 0;
			for (int i = 0; i < drawcnts[0]; i++) {

				if (drawcs_albs[csx] == 0) {
					drawBitmap(canvas,
							(Bitmap) drawcs_objs[i],
							new Rect(drawcs_albs[csx + 1], drawcs_albs[csx + 2],drawcs_albs[csx + 3], drawcs_albs[csx + 4]),
							new Rect(drawcs_albs[csx + 5], drawcs_albs[csx + 6],drawcs_albs[csx + 7], drawcs_albs[csx + 8]),
							drawcs_albs[csx + 9],drawcs_albs[csx + 10],drawcs_albs[csx + 11]);

				} else  {
					textout(canvas,
							drawcs_strs[i],
							drawcs_albs[csx + 1], drawcs_albs[csx + 2],drawcs_albs[csx + 3], drawcs_albs[csx + 4],
							drawcs_albs[csx + 5], drawcs_albs[csx + 6],drawcs_albs[csx + 7]);
				}
				csx += 12;
			}
		}
	}
	
	/**
	 * Loads the bitmap on its own thread and returns at once.
	 */
	public void Getbitmap_(String path, int nouse, int bmpobjidx, int formindex) {
		new BitmapLoadThread(this, path, nouse, formindex, bmpobjidx).start();
	}
	public Bitmap Getbitmap(String path,int nouse) {
		return myfuns.loadBitmap( path);
    }

	/**
	 * With p0haveback at 1, a copy in the back color is drawn 1 pixel right and down as a shadow.
	 * Alpha is set after the color, so p0alpha overrides any alpha in the color value.
	 */
	public void textout(Canvas canvas, 
			 String text_  /*待写的文字*/,int x_ /*x座标*/,int y_  /*y坐标*/,
			 int p0alpha/*alpha值*/,int textsize/*文字大小*/,
			 int  p0color /*文字颜色*/,int  p0backcolor /*反面颜色*/,int p0haveback/*是否有反面*/) {
		if(canvas != null) {
			Paint paint1 = new Paint();
			paint1.setAntiAlias(MyApp.hightext); 
			paint1.setTextSize(textsize);
			if(p0haveback == 1) {
				paint1.setColor(p0backcolor);
				paint1.setAlpha(p0alpha);
				canvas.drawText(text_, x_+1, y_+1, paint1);
			}
			paint1.setColor(p0color);
			paint1.setAlpha(p0alpha);
			canvas.drawText(text_, x_, y_, paint1);
		}
	}

	/**
	 * Always returns true, whatever type or property is given, including unknown ones.
	 */
	public boolean setObjProtey(Object obj, int objtype_, int propertytype, int v) {
		switch (objtype_) {
		case 0: //画笔对象
			Paint obj_ = (Paint) obj;
			switch(propertytype) {
			case 0: //文字大小
				obj_.setTextSize(v);
				break;
			case 1: //文字颜色
				// setColor replaces the alpha too, so the existing alpha is saved and restored.
				int alpha = obj_.getAlpha();
				obj_.setColor(v);
				obj_.setAlpha(alpha);
				break;
			case 2: //填充模式
				if (v == 0) {
					obj_.setStyle(Paint.Style.FILL);
				} else if (v == 1) {
					obj_.setStyle(Paint.Style.STROKE);
				} else {
					obj_.setStyle(Paint.Style.FILL_AND_STROKE);
				}				
				break;
			case 3: //透明度
				obj_.setAlpha(v); 
				break;
			case 4: //画笔宽度
				obj_.setStrokeWidth(v);
				break;
			case 5: //亚像素文字
				if (v == 0) {
					obj_.setSubpixelText(false);
				} else {
					obj_.setSubpixelText(true);
				}
				break;
			case 6: //画笔抗锯齿
				if (v == 0) {
					obj_.setAntiAlias(false);
				} else {
					obj_.setAntiAlias(true);
				}
				break;									
			}
			break;
		case 1:
			switch(propertytype) {
			case 2: //编辑框
				teststr();
				if (v == 1) {
					// Stops all later draw calls, because draw never clears -1.
					isdrawing = -1;
					
					// Uses integer division: a width of 720 gives 720/480=1, so 100; a width of
					// 1080 gives 200; widths under 480 give 0.
					int alldx = MyApp.Screenw/480*100; 
					int alldy = MyApp.Screenw/480*60; 
					
					android.widget.AbsoluteLayout.LayoutParams lp2 = new android.widget.AbsoluteLayout.LayoutParams(
							MyApp.Screenw - alldx,alldy, 0, 0);
					
					
				    MyApp.edit.setLayoutParams(lp2); 
				    
					android.widget.AbsoluteLayout.LayoutParams lp3 = new android.widget.AbsoluteLayout.LayoutParams(
							alldx,alldy, MyApp.Screenw - alldx, 0);
					
					
					MyApp.buttontest.setLayoutParams(lp3);
					
				    MyApp.showedit_ = 1;

					InputMethodManager imm = (InputMethodManager) (MyApp.actv.getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			case 3: //网络检查
				if (!MyNet.isNetworkAvailable(MyApp.actv)) {
					MyApp.down.showAlert("网络断开,请检查", true);
				}
				break;	
			case 4: ////当前为管理员
				MyApp.ismanager = true;
				break;	
			
				
			}									
			break;
		}				
		return true;
	}
	
	public void downfile(int cmdid_,String filename,String path,
			   String subpath, String unzippath, int formindex, int isshowprogress,int isdel, int isfull) {
		Log.e("","downfile "+path);
		Log.e("","downfile "+subpath);
		// Showing progress forces a full download; the int flags become booleans only when they
		// equal 1.
		int mfull = isfull;
		if (isshowprogress == 1) {
			mfull = 1;
		}
    	MyApp.down.downloadFile(cmdid_, filename, path,   
				 subpath,   unzippath,  formindex,  isshowprogress == 1, isdel == 1, mfull == 1);	
     }

	/**
	 * Forwards info only when MyApp.cznew_ exists; otherwise the call does nothing.
	 */
	public void pay_chinaMobile(String info, int type) {
		if (MyApp.cznew_ != null) {
			MyApp.cznew_.pay_str(info);
		}
	}
 
	 
}
