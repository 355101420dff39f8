/*
 * Checks the file helpers the game calls. They read key=value text, read raw bytes from the cache
 * directory or from assets, unzip with a progress dialog and a result event, and delete a
 * directory. They also load bitmaps directly or with a nativegetbmp callback, and open a URL
 * through an ACTION_VIEW intent. Most paths are relative to myfuns.cacheDir.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	/**
	 * The path is joined without a separator, so cacheDir must end with one.
	 */
	private static File file(String path) {
		return new File(myfuns.cacheDir + path);
	}

	@Test
	public void gameReadsWritesAndUnzipsFiles() throws Exception {
		ViewTest activity = GameRun.start();
		Application app = activity.getApplication();
		byte[] text = "a=1\nname=game\n".getBytes();
		Files.write(file("conf.txt").toPath(), text);
		assertEquals("game", Mygame123.Txt_value(Mygame123.ReadTxt(app, 0, "conf.txt"), "name"));
		// The test does not write danji_ver.txt, so with mode 1 the file comes from the app's own
		// files.
		assertEquals("1", Mygame123.Txt_value(Mygame123.ReadTxt(app, 1, "danji_ver.txt"), "danji_ver"));
		assertArrayEquals(text, Mygame123.GetFileStream(0, "conf.txt", 0));
		// Mode 1 reads from the packaged assets; the length must equal the zip in src/main/assets.
		byte[] pack = Mygame123.GetFileStream(0, "/assets/sampledevAssets.zip", 1);
		assertEquals(new File("src/main/assets/sampledevAssets.zip").length(), pack.length);
		// This runs on another thread with a 10 s limit, so a read that blocked would fail the
		// test instead of hanging it. The empty file comes back as a zero-length array.
		FutureTask<byte[]> empty = new FutureTask<>(() -> Mygame123.GetFileStream(0, "/empty.txt", 1));
		new Thread(empty).start();
		assertEquals(0, empty.get(10, TimeUnit.SECONDS).length);
		// Buffer 0 holds the package name as bytes.
		assertEquals("com.beldatra.testgame", new String(MyApp.gm.getsocketbuffer(0)));

		Files.write(file("pack.zip").toPath(), pack);
		// The result event is "unzip." followed by the last two arguments. A missing zip gives
		// "unzip.fail" and closes the shared progress dialog.
		Mygame123.UnzipFile("pack.zip", "up", 2, 33);
		assertEquals("解压文件中...", shadowOf(MyApp.progressDialog).getTitle().toString());
		GameRun.waitForEvent("nativedomsg unzip. 2 33");
		assertTrue(file("up/media/beep.wav").exists());
		// a zip that is not there: the dialog closes and the game hears of it
		Mygame123.UnzipFile("none.zip", "up2", 2, 34);
		GameRun.waitForEvent("nativedomsg unzip.fail 2 34");
		assertFalse(MyApp.progressDialog.isShowing());

		Mygame123.DeleteFile(myfuns.cacheDir + "up");
		assertFalse(file("up").exists());
	}

	@Test
	public void gameLoadsImages() throws Exception {
		GameRun.start();
		Bitmap box = MyApp.gm.Getbitmap("basic/android/media/box.png", 0);
		assertEquals(64, box.getWidth());
		MyApp.gm.Getbitmap_("basic/android/media/box.png", 0, 4, 8);
		GameRun.waitForEvent("nativegetbmp bitmap 4 8");

		// a .png asked for, stored as .pnx
		Files.copy(file("basic/android/media/box.png").toPath(), file("stored.pnx").toPath());
		assertEquals(64, MyApp.gm.Getbitmap("stored.png", 0).getHeight());
		// A missing file returns null; an undecodable file reports "null" through the callback
		// instead of a bitmap.
		assertNull(MyApp.gm.Getbitmap("none.png", 0));
		Files.write(file("bad.png").toPath(), "not an image".getBytes());
		MyApp.gm.Getbitmap_("bad.png", 0, 4, 9);
		GameRun.waitForEvent("nativegetbmp null 4 9");
	}

	@Test
	public void gameOpensAPage() {
		ViewTest activity = GameRun.start();
		// Code 1 opens the URL in its third argument.
		MyApp.gm.dosomething(1, 0, "http://127.0.0.1/page", "", "", "", 0, 0, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/page", intent.getDataString());
	}
}
