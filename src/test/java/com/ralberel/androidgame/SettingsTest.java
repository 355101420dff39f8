/*
 * Checks the setsoundvalume query and setting codes, setObjProtey on a Paint and on app flags, and
 * the offline check. Negative codes read or set app state, while codes 0 and 1 set a channel's
 * volume. With a Paint, each setObjProtey code changes one property.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void queryCodesAnswerAndSet() {
		GameRun.start();
		Mygame123 game = MyApp.gm;
		assertEquals(2, game.setsoundvalume(-1, 0));
		assertEquals(1, game.setsoundvalume(-2, 0));
		assertEquals(0, game.setsoundvalume(-3, 0));
		assertEquals(0, game.setsoundvalume(-27, 0));
		assertEquals(1, game.setsoundvalume(12345, 0));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 300L << 20 is 314572800 bytes. After logmem, code -24 reports it as 300 MB.
		memory.availMem = 300L << 20;
		shadowOf((ActivityManager) MyApp.actv.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		game.logmem();
		assertEquals(300, game.setsoundvalume(-24, 0));
		game.setsoundvalume(-17, 0);
		assertFalse(MyApp.highpic_);
		game.setsoundvalume(-15, 3);
		assertEquals(3, MyApp.drawscale);
		game.setsoundvalume(0, 12);
		assertEquals(12, MySoundPool.volumes[0]);
		// Volume 12 is stored as given and becomes a gain of 12/15 = 0.8.
		assertEquals(0.8f, game.soundmgr.volumeGains[0], 0.001);

		assertTrue(game.getstrwidth("abc", 40) > game.getstrwidth("abc", 20));
		assertEquals(7, Mygame123.getint64(7));
		// 0 returns the current time in milliseconds; other values come back unchanged.
		assertTrue(Math.abs(Mygame123.getint64(0) - System.currentTimeMillis()) < 1000);

		game.setObjProtey(null, 1, 4, 1);
		assertTrue(MyApp.ismanager);

		game.setsoundvalume(-9, 1);
		assertEquals(1, MySoundPool.startIndex);
	}

	@Test
	public void paintPropertiesKeepAlpha() {
		GameRun.start();
		Paint paint = new Paint();
		Mygame123 game = MyApp.gm;
		// Alpha is set first with code 3. Code 1 then sets the colour but keeps alpha 100 instead
		// of Color.RED's 255.
		game.setObjProtey(paint, 0, 3, 100);
		game.setObjProtey(paint, 0, 1, Color.RED);
		assertEquals(100, paint.getAlpha());
		assertEquals(Color.red(Color.RED), Color.red(paint.getColor()));
		game.setObjProtey(paint, 0, 0, 30);
		assertEquals(30f, paint.getTextSize(), 0);
		// Style codes 0, 1 and 2 map to FILL, STROKE and FILL_AND_STROKE.
		int[] styles = {0, 1, 2};
		Paint.Style[] expected = {Paint.Style.FILL, Paint.Style.STROKE, Paint.Style.FILL_AND_STROKE};
		for (int i = 0; i < 3; i++) {
			game.setObjProtey(paint, 0, 2, styles[i]);
			assertEquals(expected[i], paint.getStyle());
		}
		game.setObjProtey(paint, 0, 4, 5);
		assertEquals(5f, paint.getStrokeWidth(), 0);
		game.setObjProtey(paint, 0, 5, 1);
		assertTrue(paint.isSubpixelText());
		game.setObjProtey(paint, 0, 6, 0);
		assertFalse(paint.isAntiAlias());
	}

	@Test
	public void offlineCheckAlertsAndExits() {
		ViewTest activity = GameRun.start();
		MyApp.gm.setObjProtey(null, 1, 3, 1);
		// The alert after the first check is kept so that only a dialog raised by the offline
		// check counts.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MyApp.gm.setObjProtey(null, 1, 3, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != before);
		assertEquals("网络断开,请检查", shadowOf(dialog).getMessage().toString());
		// OK on the offline alert exits the app.
		assertTrue(GameRun.exits(() -> {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}));
	}
}
