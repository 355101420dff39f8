/*
 * Checks sound channel 0. Loading a directory reports nativeloadsoundover, and mode 1 plays
 * through the SoundPool. Modes 0 and 2 play on the MediaPlayer, looping and once, and mode 10
 * stops it. UnloadSounds resets the channel with a new pool, and losing the surface mutes the
 * volumes until a new surface restores them.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private static final String SOUND = "basic/android/media/beep.wav";

	@Test
	public void channelLoadsPlaysAndReleasesSounds() {
		// Each media source is given a 1000 ms duration so that the player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameRun.start();
		MySoundPool sound = MyApp.gm.soundmgr;
		SoundPoolWrapper channel = sound.channels[0];

		MyApp.gm.setSoundspath(0, "basic/android/media");
		GameRun.waitForEvent("nativeloadsoundover 0");
		MyApp.gm.playSound(0, SOUND, 1);
		GameRun.waitFor(() -> shadowOf(channel.soundPool).wasPathPlayed(myfuns.cacheDir + SOUND));

		MyApp.gm.playSound(0, SOUND, 0);
		assertTrue(sound.player.isPlaying());
		assertTrue(sound.player.isLooping());
		// The default volume 10 on a scale of 15 gives a left volume of 0.667.
		assertEquals(10 / 15f, shadowOf(sound.player).getLeftVolume(), 0.001);
		MyApp.gm.playSound(0, SOUND, 10);
		assertFalse(sound.player.isPlaying());
		MyApp.gm.playSound(0, SOUND, 2);
		assertTrue(sound.player.isPlaying());
		assertFalse(sound.player.isLooping());

		SoundPool loaded = channel.soundPool;
		MyApp.gm.UnloadSounds(0);
		// A loaded count of -1 marks the channel as empty, and a fresh SoundPool replaces the old
		// one.
		assertEquals(-1, channel.loadedCount);
		assertNotSame(loaded, channel.soundPool);

		// the surface lost mutes and keeps the volumes; a new surface restores them
		MyApp.gm.setsoundvalume(1, 6);
		GameRun.destroySurface();
		assertEquals(0, MySoundPool.volumes[0]);
		assertEquals(0, MySoundPool.volumes[1]);
		GameRun.createSurface();
		assertEquals(10, MySoundPool.volumes[0]);
		assertEquals(6, MySoundPool.volumes[1]);
	}
}
