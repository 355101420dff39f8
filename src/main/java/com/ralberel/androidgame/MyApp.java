/*
 * Holds the game's shared static state and drives startup, rendering setup and messaging for the
 * whole app. onViewReady does one-time setup: it starts the tick and sound threads and then either
 * builds the test input view or reads the version file, unzips the bundled assets once per version
 * and starts the game with its native library. When alllibrarymode is set, a chain of downloads
 * (server config, version file, library zip) runs before the library is loaded from the files
 * directory. Each step reports back through the handler into dispatchMessage, keyed by "msgId",
 * which either forwards to the native game object or continues the chain.
 */
package com.ralberel.androidgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyApp extends Application {
	public static ViewTest actv = null;

	public static boolean isdanjigame = false;

	public static int chongzhisdk = 0;
	static boolean unzipassetsing = false;
	static boolean onlytest_ = false;
	
	static boolean testdrawing = false;

	static int drawmode=-1;
	static boolean drawhighquity_ = false;
	static int extrabuffer = 1;
	static boolean drawalineleft = true;
	static int drawscale = 0;
	static boolean changebmp =true;//按屏幕比例修改bmp的大小
	static boolean highpic_ = true;
	static boolean hightext = true;
	static int drawedge = 0;
	
	static Bitmap[] tmpbmp = new Bitmap[2];
	static Canvas[] mCanvas = new Canvas[2];
	
	static int[] tmpsty_ = new int[2];
	static Boolean drawcs_lock_opengl_ = false;

	static Matrix matrix = new Matrix();
	static Matrix matrix_bak = new Matrix();
	
	static int yyy = 1;
	static boolean yyydone = true;
	static byte[] lock_yyy = new byte[0];
	static Boolean Drawing0 = false;
	static int[] timeMsgCnt = new int[1];
	
	static boolean alllibrarymode = false;
	public static chongzhi cznew_ = null;
	public static boolean ismanager = false;

	@Override
	public void onTerminate() {
		Log.d("", "app tesminate");
		if (mynet != null) {
			mynet.connectThread.stopRequested = true;
		}
	}

	protected static float width_screenf = 800f;
	protected static float height_screenf = 480f;
	protected static int showstyle = 0;
	static int testint = 0;
	
	public static int initgameok = 0;
	public static int visible_x = -1;
	public static int visibletm = 0;

	/**
	 * Adds 100 per call whatever vtime is, so the 180000 limit is passed on the 1801st call with
	 * the view hidden. That is about 3 minutes if the caller ticks every 100 ms. A screen that is
	 * off forces visible_x to 0 unless it is -1. Nothing is counted until gm exists and initgameok
	 * is 2.
	 */
	static void checkVisibleTimeout(int vtime) {
		if (gm != null && initgameok == 2) {
			if (powermanager_ != null && (!powermanager_.isScreenOn()) && visible_x != -1) {
				visible_x = 0;
			}
			if (visible_x == 0) {
				visibletm += 100;
				if (visibletm > 180000) {
					//屏幕关闭3分钟就退出应用
					exitApp();
				}
			} else {
				visibletm = 0;
			}
		}
	}

	public MyApp() {
		myHandler = new MyHandler(this);
	}

	/**
	 * Scale factors are screen size over the 800x480 design size. For example, 1600x960 gives bl_x
	 * = bl_y = 2 and mianjibl = 4, so matrix maps design coordinates onto the screen.
	 */
	public final void updateScreenMetrics() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Screenw = metrics.widthPixels;
		Screenh = metrics.heightPixels;

		bl_x = Screenw / width_screenf;
		bl_y = Screenh / height_screenf;

		mianjibl = bl_x * bl_y;

		matrix.setScale(bl_x, bl_y);
	}

	/**
	 * Runs its body only while drawmode is -1, so only the first call allocates. Because changebmp
	 * is set to false just above, the buffers are always the design size plus 2*drawedge per side,
	 * e.g. 800x480 when drawedge is 0. w, h and keybackpic_ are not read.
	 */
	public static void initDrawBuffers(int w, int h, int keybackpic_) {
		if (drawmode == -1) {
			drawmode = 2;
			Log.e("", "autodrawmode=" + drawmode);
			extrabuffer = 1;
			drawalineleft = true;
			drawscale = 2;
			changebmp = false;
			highpic_ = true;
			hightext = true;
			if (extrabuffer != 0) {
				mCanvas[0] = new Canvas();
				mCanvas[1] = new Canvas();

				int ww = 0;
				int hh = 0;

				if (extrabuffer == 1) {
					Bitmap.Config cig = Bitmap.Config.RGB_565;
					if (!changebmp) {
						ww = (int) (width_screenf + (drawedge << 1));
						hh = (int) (height_screenf + (drawedge << 1));
					} else {
						ww = Screenw + (drawedge << 1);
						hh = Screenh + (drawedge << 1);
					}

					bmptmpw = ww;
					bmptmph = hh;

					// Two RGB_565 bitmaps, each bound to its own Canvas, so one buffer can be
					// drawn into while the other is shown.
					for (int i = 0; i < 2; i++) {
						tmpbmp[i] = Bitmap.createBitmap(ww, hh, cig);
						if (tmpbmp[i] != null) {
							mCanvas[i].setBitmap(tmpbmp[i]);
						}
					}
				}
			}

		}
	}

	// mode 0: 从文件目录加载, 其他: 系统库
	private static void loadNativeLib(int mode, String libName) {
		// Mode 0 builds the path from cacheDir, e.g. cacheDir + "mylibs/libmygame.so". cacheDir is
		// only set in onViewReady, so that must run first.
		if (mode == 0) {
			System.load(myfuns.cacheDir + libpath0 + "lib" + libName + ".so");
		} else {
			System.loadLibrary(libName);
		}
	}

	/**
	 * A port of 0 means disconnect. Otherwise only the address is stored and serverSet marked; no
	 * connection is opened here. i is only logged.
	 */
	public static void setServerAddress(int i, String host, int port) {
		if (port == 0) {
			mynet.disconnect();
		} else {
			mynet.host = host;
			mynet.port = port;
			mynet.serverSet = true;
			Log.d("sampledev", "ip=" + host + " port=" + port + " " + i);
		}
	}

	/**
	 * load_only is true after the library zip unzipped: the temp zip is deleted and the downloaded
	 * version bytes are saved as the local ver_basic.txt, so the next comparison in
	 * handleDownloadResult finds them equal. The game object is created before the library is
	 * loaded from the files directory.
	 */
	private void startGameLibrary(boolean load_only) {
		if (load_only) {
			String tmpzip = myfuns.cacheDir + "tmp/libmygame.zip";
			myfuns.deletePath(tmpzip);
			
			myfuns.saveFile(path_verbasic, b_net);
		}
		startGame(actv);
		if (!onlytest_) {
			loadNativeLib(0, "mygame");
		}
	}

	/**
	 * Downloaded version file bytes, held from the sign 0 success step until startGameLibrary
	 * writes them out.
	 */
	static byte[] b_net = null;
	private static String libpath0 = "mylibs/";

	private static boolean ver0checked = false;
	/**
	 * Counts version-file download attempts; getBaseUrl and the failure retry both read it.
	 */
	private static int downvercount = 0;
	static byte[] touchobj = new byte[1];
	static ProgressDialog progressDialog = null;
	static String packname = "";
	public static Mygame123 gm = null;
	static AbsoluteLayout abslayout = null;

	static MyHandler myHandler = null;

	static MyNet mynet = new MyNet();

	static PowerManager powermanager_ = null;

	static int Screenw = 0;
	static int Screenh = 0;
	static int bmptmpw = 0;
	static int bmptmph = 0;

	static float mianjibl = 0f;
	static float bl_x = 1;
	static float bl_y = 1;

	static MyView viewnew = null;

	static SurfaceHolder surfaceHolder = null;

	static ScreenDrawThread drawThread = null;

	static BufferDrawThread gameThread = null;

	static TimeTickThread thtime = null;
	static SoundUpdateThread thsound = null;
	static byte[] loadsoundobj = new byte[1];
	static byte[] loadpathobj = new byte[1];

	static BackKeyEditText edit = null;
	static int showedit_ = 0;
	static Button buttontest = null;
	static ApkDown down = null;
	static int downsizeall = 0;
	static int downsizenow = 0;

	static long lastdrawtime = 0;

	static byte[] editBytes = null;
	static String url00 = "";
	private static String ver00 = "";
	private static String path_verbasic = "";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Only the first call (initgameok 0) does the one-time setup; later calls just rebuild the
	 * views around the existing game.
	 */
	final void onViewReady(ViewTest actv) {
		MyApp.actv = actv;
		myfuns.activity = actv;

		progressDialog = new ProgressDialog(actv);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		if (initgameok == 0) {
			myfuns.app = this;
			myfuns.cacheDir = actv.getFilesDir() + File.separator;
			initgameok = 1;
			thtime = new TimeTickThread(this);
			thtime.start();
			thsound = new SoundUpdateThread(this);
			thsound.start();

			packname = getApplicationContext().getPackageName();
			cznew_ = new zalroria.heyouxi.heyouxichongzhi();

			down = new ApkDown(myHandler);
			down.app = this;
			MyNet.isNetworkAvailable(actv);

			// The ui_test package gets only the host edit box, whose confirm runs checkVersion
			// later.
			if (actv.getPackageName().equals("com.nealu.ui_test")) {
				setupGameView(actv, true);
			} else {
				checkVersion(actv);
			}
		} else {
			setupGameView(actv, false);
		}
	}

	private static String getBaseUrl() {
		// Adds the "_" + ver00 suffix only while the ver0_checked marker file is absent and
		// downvercount is not 2. For example, url00 "u" with ver00 "3" gives "u_3"; otherwise
		// plain "u".
		return (!ver0checked && (downvercount != 2)) ? (url00 + "_" + ver00) : url00;
	}

	private void checkVersion(ViewTest actv) {
		try {
			// If this read throws, the assets are not unzipped and nothing in this method starts
			// the game.
			List<String> lmm = myfuns.readLines(this, 1, "danji_ver.txt");
			danji_ver = myfuns.findValueByKey(lmm, "danji_ver");
			if(lmm!=null){
			unzipAssetsIfNeeded();}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (alllibrarymode) {
			if (alllibrarymode) {

				// Preset to a sentinel so that a failed read of the config file leaves it
				// unchanged and triggers downloading the config instead.
				url00 = "lsdkjfl";
				try {
					List<String> lm = myfuns.readLines(this, 1 , "sys_19390901.txt");
					url00 = myfuns.findValueByKey(lm, "url0");

					ver00 = myfuns.findValueByKey(lm, "ver0");

				} catch (IOException e) {
					e.printStackTrace();
				}

				if (url00.equals("lsdkjfl")) {
					try {
						List<String> lm = myfuns.readLines(this, 1 , "sys_19390901_init.txt");
						// Sign 140 routes the finished download to handleDownloadResult, which
						// resumes the chain; hence the early return.
						down.startDownload(-999, myfuns.findValueByKey(lm, "url"), "", "sys_19390901.txt", "url_basicnew", 140,
								false, false, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return;
				}
				File fverchecked = new File(myfuns.cacheDir + "/ver0_checked_" + ver00);
				ver0checked = fverchecked.exists();

				// Incremented before the download so getBaseUrl and the retry limit in
				// handleDownloadResult see this attempt.
				++downvercount;
				down.startDownload(-999, getBaseUrl() + "/ver_basic.txt", "tmp/", "tmp.txt", "down_0", 0, false,
						false, false);
			} else {
				startGame(actv);
				if (!onlytest_) {
					loadNativeLib(1, "mygame");
				}
			}
		}
	}

	/**
	 * Returns the msgId it handled; unknown ids are ignored but still returned.
	 */
	public final int dispatchMessage(Message msg) {
		Bundle bl = msg.getData();
		int msgid = bl.getInt("msgId");
		switch (msgid) {
		case 1: {
			int index = bl.getInt("formidx");
			gm.nativeloadsoundover(index);
		}
			break;

		case 88: {
			int formIndex = bl.getInt("formidx");
			int picIndex = bl.getInt("picidx");
			gm.nativegetbmp(msg.obj, picIndex, formIndex);
		}
			break;

		case 2: {
			long now = System.currentTimeMillis();
			// On the first frame the elapsed time is forced to 1 ms instead of the whole epoch
			// time.
			if (lastdrawtime == 0) {
				lastdrawtime = now - 1;
			}
			long timepass = now - lastdrawtime;
			if (gm != null && initgameok == 2) {
				gm.nativedraw(null, Thread.currentThread().getId(), timepass);
			}
			lastdrawtime = now;

			// Each tick message queued elsewhere is balanced here, under the same lock, so the
			// pending count drops once handled.
			synchronized (timeMsgCnt) {
				--timeMsgCnt[0];
			}
		}
			break;
		case 4: {
			// After showing the text, form formidx is told its connection failed.
			Mygame123.MessageBox("提示", bl.getString("msgstr"));
		}
			gm.nativeOnConneted(bl.getInt("formidx"), false);
			break;

		case 3: {
			boolean connected = bl.getBoolean("connected");
			if (connected) {
				// The native side gets result code 2 for connected and 4 for not connected, then
				// the plain flag.
				gm.NetConnectResult(bl.getInt("formidx"), 2);
			} else {
				gm.NetConnectResult(bl.getInt("formidx"), 4);
			}
			gm.nativeOnConneted(bl.getInt("formidx"), connected);
		}
			break;

		// formidx -999: 程序自身的版本/库下载
		case 6: {
			int index = bl.getInt("formidx");
			if (index == -999) {
				// For -999 downloads, case 6 passes tp 1 (success) and case 7 passes tp 0
				// (failure), with the download's sign choosing the step.
				handleDownloadResult(bl.getInt("sign"), true, 1);
			} else {
				gm.nativedodownfile(index, bl.getInt("sign"), 1);
			}
		}
			break;

		case 7: {
			int id = bl.getInt("formidx");
			if (id == -999) {
				handleDownloadResult(bl.getInt("sign"), true, 0);

			} else {
				boolean closeActivity = bl.getBoolean("closeactv");
				if (closeActivity) {
					down.reportError(bl.getString("url") + " 下载失败", closeActivity);
				} else {
					gm.nativedodownfile(id, bl.getInt("sign"), 0);
				}
			}
		}
			break;

		case 8: {
			// Draws frame 0 under the Drawing0 lock, then clears the flag.
			synchronized (Drawing0) {
				if (!Drawing0) {
					Log.d("", "xxxx33333xssssss");
				}
				ScreenDrawThread.drawFrame(0L);
				Drawing0 = false;
			}
			break;
		}
		case 9: {
			int eventNo = bl.getInt("eventno");

			if (eventNo == -1) {
				// a library that failed to unzip is not recorded as the new version
				startGameLibrary(bl.getString("str").equals("unzip."));
			} else {
				String ret = bl.getString("str");
				if (!ret.equals("")) {
					gm.nativedomsg(ret, bl.getInt("formidx"), eventNo);
				}
			}

		}
			break;
		case 10:
			Mygame123.UnzipFile("sampledevAssets.zip", "basic/android", 0, 11);
			break;
		case 11: {
			if (!bl.getString("str").equals("unzip.")) {
				// no ok file: the next start unzips again
				myfuns.showMessageDialog("解压文件失败", "请重新运行", -99999);
				break;
			}
			// The ok file is named with danji_ver, so unzipAssetsIfNeeded finds it on the next
			// call and starts the game instead of unzipping again.
			File file = new File(myfuns.cacheDir + "sampledevAssetsok_" + danji_ver);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			unzipassetsing = false;
			unzipAssetsIfNeeded();
		}
			break;

		default:
			break;
		}
		return msgid;
	}

	/**
	 * Failure (tp 0) of the version file retries once from plain url00 while the marker is absent
	 * and downvercount is at most 1. Sign 140 success reloads the server config with mode 0 and
	 * fetches the version file. Sign 0 success compares versions. Sign 1 unzips the library, or
	 * starts the game without unzipping when succ is false.
	 */
	private void handleDownloadResult(int sign, boolean succ, int tp) {
		if (tp == 0) {// 下载失败
			if (sign == 0) {
				if (!ver0checked && downvercount <= 1) {
					down.startDownload(-999, url00 + "/ver_basic.txt", "tmp/", "tmp.txt", "down_0", 0,
							false, false, false);
					++downvercount;
				} else {
					myfuns.showMessageDialog("下载文件失败", "请检查网络或重新登录", -99999);
				}
			}
		} else if (sign == 140) {// 下载成功: 服务器地址文件
			try {
				List<String> lm = myfuns.readLines(this, 0, "sys_19390901.txt");
				url00 = myfuns.findValueByKey(lm, "url0");
				ver00 = myfuns.findValueByKey(lm, "ver0");
			} catch (IOException e) {
				e.printStackTrace();
			}
			ver0checked = new File(myfuns.cacheDir + "/ver0_checked_" + ver00).exists();
			++downvercount;
			down.startDownload(-999, getBaseUrl() + "/ver_basic.txt", "tmp/", "tmp.txt", "down_0", 0,
					false, false, false);
		} else if (sign == 0) {// 下载成功: 版本文件, 与本地版本比较
			b_net = myfuns.readFileBytes("tmp/tmp.txt", 0);
			path_verbasic = libpath0 + "ver_basic.txt";
			byte[] b1 = myfuns.readFileBytes(path_verbasic, 0);
			// Byte-for-byte comparison with the stored copy; a missing local file or a different
			// length counts as new.
			boolean updatenew = b1 == null
					|| b1.length != b_net.length;
			if (!updatenew) {
				int i = 0;
				for (i = 0; i < b_net.length; ++i) {
					if (b1[i] != b_net[i]) {
						updatenew = true;
						break;
					}
				}
			}
			if (!updatenew) {
				// Versions match: the call goes down the sign 1, succ false branch, which starts
				// the game with the stored library.
				handleDownloadResult(1, false, 1);
			} else {
				String url = getBaseUrl();
				String verstrtmp;
				try {
					// The first line of the version file names the zip, e.g. "libmygame_" + line +
					// ".zip" under the current base URL.
					verstrtmp = myfuns.readLines(this, 0, "tmp/tmp.txt").get(0);
				} catch (IOException e) {
					e.printStackTrace();
					verstrtmp = "";
				}

				down.startDownload(-999, url + "/libmygame_" + verstrtmp + ".zip",
						"tmp/", "libmygame.zip", "基本库函数下载中...", 1, false, true, true);
			}
		} else if (sign == 1) {// 库文件
			if (succ) {
				// Event -1 brings the unzip result back as message 9, which calls
				// startGameLibrary.
				Mygame123.UnzipFile("tmp/libmygame.zip", libpath0, 0, -1);
			} else {
				startGameLibrary(false);
			}
		}
	}

	/**
	 * gm must be set before setupGameView, which builds nothing unless gm is non-null or the view
	 * is the test view.
	 */
	private void startGame(ViewTest actv) {
		gm = new Mygame123(actv);
		setupGameView(actv, false);
		mynet.connectThread.start();
		mynet.app = this;
	}

	/**
	 * Returns 0 for no network, 1 for network only and 2 for a connected socket. connect() drops
	 * any open socket first, so each call reconnects.
	 */
	public static int getNetState() {
		int netstate = 0;
		if (MyNet.isNetworkAvailable(actv)) {
			netstate = 1;
		}
		if (mynet.connect()) {
			netstate = 2;
		}

		return netstate;
	}

	static String danji_ver;

	public static void releaseView() {
		if (viewnew != null) {
			// Marks the view hidden unless visibility tracking is off (-1), then blocks in 100 ms
			// sleeps until gameThread ends.
			MyApp.visible_x = (MyApp.visible_x != -1) ? 0 : -1;
			try {
				while (gameThread != null && gameThread.isAlive()) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (MyApp.drawThread != null) {
				surfaceHolder = null;
			}
			viewnew = null;
		}

	}

	public static void exitApp() {
		// The activity is finished only once a game was created; the process is killed either way.
		if (gm != null) {
			actv.finish();
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void unzipAssetsIfNeeded() {
		// One ok file per danji_ver, so a new version unzips again; the unzip result arrives as
		// message 11.
		String okfile = myfuns.cacheDir + "sampledevAssetsok_" + danji_ver;
		File file = new File(okfile);
		if (!file.exists()) {
			unzipassetsing = true;
			Mygame123.UnzipFile("sampledevAssets.zip", "basic/android", 0, 11);
		} else {
			startGame(actv);
			if (!onlytest_) {
				loadNativeLib(1, "mygame");
			}
		}
	}

	final void onEditConfirm() {
		if (gm == null) {
			String host = edit.getText().toString();
			editBytes = host.getBytes();
			myfuns.saveFile("url_ui_test", editBytes);
			url00 = "http://" + host + "/mytest";
			checkVersion((ViewTest) myfuns.activity);
		} else {
			String edit_text = edit.getText().toString();
			edit.setText("");
			Log.d("sampledev", "edit=" + edit_text);
			if (!edit_text.equals("")) {
				gm.nativeGetEdit(edit_text);
			}
			hideEditViews();

			((InputMethodManager) actv.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					edit.getWindowToken(), 0);
		}
	}

	static void hideEditViews() {
		showedit_ = 0;
		// Views are shrunk to 1x1 and moved to x 10000, off screen, rather than removed, so they
		// can be placed back later.
		edit.setLayoutParams(new AbsoluteLayout.LayoutParams(1, 1, 10000, 1));
		buttontest.setLayoutParams(new AbsoluteLayout.LayoutParams(1, 1, 10000, 1));
		Mygame123.isdrawing = 0;
	}

	static boolean isTopActivity(Activity activity, String packageName) {
		// Checks only the single top task; when another package is on top, drawing is turned off.
		List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		boolean isTop;
		if (runningTasks.size() > 0 && packageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
			isTop = true;
		} else {
			Mygame123.isdrawing = 0;
			isTop = false;
		}
		return isTop;
	}

	static boolean isTopPackage(Context context, String packageName) {
		String topPackage = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity.getPackageName();
		boolean isTop;
		if (!TextUtils.isEmpty(topPackage) && topPackage.equals(packageName)) {
			isTop = true;
		} else {
			Mygame123.isdrawing = 0;
			isTop = false;
		}
		return isTop;
	}

	private void setupGameView(final ViewTest my_activity, boolean testview) {
		if (gm != null || testview) {
			powermanager_ = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			Log.d("", "xxxx1");
			abslayout = new AbsoluteLayout(my_activity);
			Log.d("", "xxxx2xxx " + abslayout.getChildCount());
			Log.d("", "xxxx2");
			if (!testview) {
				Log.d("", "xxxx3");
				viewnew = new MyView(my_activity);

				viewnew.setId(0);
				abslayout.addView(viewnew, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
						AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
			}

			Log.d("", "xxxx4");
			// The edit box is placed at x + 10, off the right edge in the game view (x = Screenw),
			// and at 310 with width 180 in the test view.
			int x = testview ? 300 : Screenw;
			Log.d("", "xxxx5");
			edit = new BackKeyEditText(my_activity);
			edit.setBackgroundColor(Color.WHITE);
			edit.setId(2);

			edit.setOnEditorActionListener(new EditorSubmitListener(this));
			abslayout.addView(edit, new AbsoluteLayout.LayoutParams(x - 120, 100, x + 10, 0));
			edit.requestFocus();
			Log.d("", "xxxx7");

			Log.d("", "xxxx8");
			buttontest = new Button(my_activity);
			buttontest.setText("test");
			buttontest.setId(1);
			buttontest.setBackgroundColor(Color.GRAY);
			buttontest.setOnClickListener(new ButtonClickListener(this));
			Log.d("", "xxxx9");
			if (testview) {
				// The test view is prefilled with the last saved host, or a default when none is
				// saved.
				editBytes = myfuns.readFileBytes("url_ui_test", 0);
				if (editBytes != null) {
					edit.setText(new String(editBytes));
				} else {
					edit.setText("192.168.0.100");
				}
			}
			// The button always starts just beyond the screen width.
			abslayout.addView(buttontest, new AbsoluteLayout.LayoutParams(120, 100, Screenw + 10, 0));
			buttontest.setText("完成");
			Log.d("", "xxxx10");
			my_activity.setContentView(abslayout);
			Log.d("", "xxxx11");
		}
	}

	/**
	 * Posted as msgId 4, so dispatchMessage shows msgstr and reports a failed connection for form
	 * 0. msgt is stored under "sty", which case 4 does not read, and sty is unused.
	 */
	static void postUiMessage(String msgstr, int msgt, int sty) {
		Message msg = myHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("msgId", 4);
		data.putString("msgstr", msgstr);
		data.putInt("sty", msgt);
		data.putInt("formidx", 0);
		msg.setData(data);
		myHandler.sendMessage(msg);
	}
}
