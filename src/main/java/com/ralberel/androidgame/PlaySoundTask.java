/*
 * Plays a loaded sound effect by name. Under loadsoundobj it scans entries 0..loadedCount for the
 * first matching name and plays it once at volumeGains[1]; an unknown name plays nothing.
 */
package com.ralberel.androidgame;

final class PlaySoundTask implements Runnable {
	private final String soundName;
	private SoundPoolWrapper owner;

	PlaySoundTask(SoundPoolWrapper wrapper, String str) {
		owner = wrapper;
		soundName = str;
	}

	@Override
	public final void run() {
		synchronized (MyApp.loadsoundobj) {
			for (int i = 0; i <= owner.loadedCount; i++) {
				if (owner.soundNames[i].equals(soundName)) {
					owner.soundPool.play(owner.streamIds[i],
							owner.owner.volumeGains[1], owner.owner.volumeGains[1],
							0, 0, 1.0f);
					return;
				}
			}
		}
	}
}
