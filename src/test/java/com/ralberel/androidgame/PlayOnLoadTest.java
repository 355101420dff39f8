/*
 * Checks that sound switched on with code -9 before the surface creates the channels still plays,
 * once the SoundPool reports the requested file as loaded.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayOnLoadTest {
	@Test
	public void soundPlaysWhenItHasLoaded() {
		GameRun.launch();
		// the game switches before its channels are made
		MyApp.gm.setsoundvalume(-9, 1);
		GameRun.createSurface();
		String sound = "basic/android/media/beep.wav";
		MyApp.gm.playSound(0, sound, 1);
		// The play request is made before loading finishes; this load notice triggers the actual
		// play.
		shadowOf(MyApp.gm.soundmgr.channels[0].soundPool).notifyPathLoaded(myfuns.cacheDir + sound, true);
		assertTrue(shadowOf(MyApp.gm.soundmgr.channels[0].soundPool).wasPathPlayed(myfuns.cacheDir + sound));
	}
}
