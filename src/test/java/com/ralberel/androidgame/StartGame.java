package com.ralberel.androidgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start: runs the game for a second, writes target/screen.png and prints the event lines. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() throws IOException {
		GameRun.start();
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap frame = null;
		while (frame == null) {
			ScreenDrawThread.drawFrame(0L);
			synchronized (MyApp.tmpsty_) {
				for (int i = 0; i < 2; i++) {
					if (MyApp.tmpsty_[i] == 40) {
						frame = MyApp.tmpbmp[i].copy(Bitmap.Config.ARGB_8888, false);
					}
				}
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (int i = 0; i < MyApp.gm.drawcnts[0]; i++) {
			if (MyApp.gm.drawcs_albs[12 * i] != 0) {
				System.out.println(MyApp.gm.drawcs_strs[i]);
			}
		}
	}
}
