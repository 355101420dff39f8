package com.ralberel.androidgame;

import android.graphics.Bitmap;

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
		Bitmap frame = GameRun.frame(1000);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (String line : GameRun.events()) {
			System.out.println(line);
		}
	}
}
