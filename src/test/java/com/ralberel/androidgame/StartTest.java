/*
 * Drives a launch through GameRun under Robolectric and checks the first-run path: the progress
 * dialog title, assets unpacked under the files directory with a marker file, and the views added
 * to MyApp.abslayout. It then checks surface creation and the native init event, and finally that
 * a relaunch reuses the game.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunUnzipsAssetsAndStartsTheGame() {
		ViewTest activity = GameRun.launch();
		assertEquals("初次运行，解压文件，请稍候...", shadowOf(MyApp.progressDialog).getTitle().toString());
		File files = activity.getFilesDir();
		File box = new File(files, "basic/android/media/box.png");
		assertTrue(box.exists());
		assertTrue(new File(files, "sampledevAssetsok_1").exists());
		assertTrue(MyApp.viewnew.getParent() == MyApp.abslayout);
		assertSame(MyApp.abslayout, MyApp.edit.getParent());
		assertEquals("完成", ((Button) MyApp.abslayout.findViewById(1)).getText().toString());

		GameRun.createSurface();
		assertEquals(2, MyApp.initgameok);
		assertTrue(GameRun.events().contains("nativegameinit 800 480 800 480 com.beldatra.testgame 0 1"));

		Mygame123 game = MyApp.gm;
		// Deleting box.png before relaunching shows that a second launch neither rebuilds MyApp.gm
		// nor unpacks the assets again.
		assertTrue(box.delete());
		GameRun.launch();
		assertSame(game, MyApp.gm);
		assertFalse(box.exists());
	}
}
