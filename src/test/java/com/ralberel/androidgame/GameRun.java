package com.ralberel.androidgame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app as Android does and reads what the stand-in game received. */
final class GameRun {
	/** Launches ViewTest and waits until the game object exists (after the first run's unzip). */
	static ViewTest launch() {
		ViewTest activity = Robolectric.buildActivity(ViewTest.class).setup().get();
		waitFor(() -> MyApp.gm != null);
		return activity;
	}

	/** Launches and creates the surface, as the window showing does. */
	static ViewTest start() {
		ViewTest activity = launch();
		createSurface();
		return activity;
	}

	/** The callbacks that MyView registered on its surface. */
	private static Iterable<SurfaceHolder.Callback> surfaceCallbacks() {
		return shadowOf(MyApp.viewnew).getFakeSurfaceHolder().getCallbacks();
	}

	static void createSurface() {
		for (SurfaceHolder.Callback callback : surfaceCallbacks()) {
			callback.surfaceCreated(MyApp.viewnew.getHolder());
		}
	}

	static void destroySurface() {
		for (SurfaceHolder.Callback callback : surfaceCallbacks()) {
			callback.surfaceDestroyed(MyApp.viewnew.getHolder());
		}
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Draws a frame and returns the stand-in's event lines that it queued as text. */
	static List<String> events() {
		shadowOf(Looper.getMainLooper()).idle();
		MyApp.gm.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565)), 0);
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < MyApp.gm.drawcnts[0]; i++) {
			if (MyApp.gm.drawcs_albs[12 * i] != 0) {
				lines.add(MyApp.gm.drawcs_strs[i]);
			}
		}
		return lines;
	}

	/** Lets frames run for the given time, then draws one through drawFrame and returns a copy of it. */
	static Bitmap frame(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		while (true) {
			ScreenDrawThread.drawFrame(0L);
			synchronized (MyApp.tmpsty_) {
				for (int i = 0; i < 2; i++) {
					if (MyApp.tmpsty_[i] == 40) {
						return MyApp.tmpbmp[i].copy(Bitmap.Config.ARGB_8888, false);
					}
				}
			}
		}
	}

	private static final class Exit extends SecurityException {
	}

	/** Runs the action and tells whether it called System.exit, which is stopped. */
	static boolean exits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			action.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Waits until the stand-in has received the given event line. */
	static void waitForEvent(String line) {
		waitFor(() -> events().contains(line));
	}
}
