/*
 * Loads sound effects into a SoundPool and plays music through owner.player, reading either files
 * under myfuns.cacheDir (mode 0) or assets. Loaded effects are kept in the parallel
 * soundNames/streamIds tables, indexed 0..loadedCount; PlaySoundTask reads them under
 * MyApp.loadsoundobj, and release() and loadSound() change them under the same lock.
 * loadDirectory() loads every file in currentPath, then posts msgId 1 with formIndex to
 * MyApp.myHandler. When MySoundPool.startIndex is 1, release() and loadDirectory() return at once
 * and playSound() loads the file instead of playing it.
 */
package com.ralberel.androidgame;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class SoundPoolWrapper {
	final MySoundPool owner;

	int mode;

	/**
	 * Index of the last loaded entry; -1 means empty, and the tables hold at most 255 entries
	 * (indexes 0..254).
	 */
	int loadedCount;

	protected SoundPool soundPool;
 
	/**
	 * Holds the IDs returned by SoundPool.load, which play() expects, matched by index to
	 * soundNames.
	 */
	int[] streamIds;
	String[] soundNames;
	int formIndex;
 
	/**
	 * Must be set before each loadDirectory() call, which clears it when done.
	 */
	public String currentPath;

	SoundPoolWrapper(MySoundPool mySoundPool) {
		owner = mySoundPool;

		soundNames = new String[255];
		streamIds = new int[255];
		loadedCount = -1;

		currentPath = ""; // directory whose sounds loadDirectory() loads
		// At most 4 sounds play at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		if (MySoundPool.startIndex == 1) {
			soundPool.setOnLoadCompleteListener(MyApp.thsound.state);
		}
	}

	private void loadSound(String path) {
		if (mode == 0) {
			String path0 = myfuns.cacheDir + path;

			File f = new File(path0);
			// Missing paths and directories are skipped silently.
			if (f.exists() && !f.isDirectory())
			{
				if (MySoundPool.startIndex == 0) {
					synchronized (MyApp.loadsoundobj) {
						// Once index 254 is used, further sounds are dropped.
						if (loadedCount < 254) {
							loadedCount++;
							streamIds[loadedCount] = soundPool.load(path0, 1);
							soundNames[loadedCount] = path;
						}
					}
				} else {
					// Here the sound is not entered in the tables; the pool goes to thsound.state,
					// which the constructor registered as the load-complete listener.
					MyApp.thsound.state.setSoundPool(soundPool);
					Log.d("","xxxx123="+soundPool.load(path0, 1));
				}
			}
		} else {
			try {
				owner.descriptor = owner.assets.openFd(path);

				synchronized (MyApp.loadsoundobj) {
					if (loadedCount < 254) {
						loadedCount++;
						streamIds[loadedCount] = soundPool.load(owner.descriptor, 1);
						soundNames[loadedCount] = path;
					} else {
						// When the table is full, the descriptor is still closed before returning.
						owner.descriptor.close();
						return;
					}
				}
				owner.descriptor.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public final void release() {
		if (MySoundPool.startIndex == 1) {
			return;
		}
		currentPath = "";
		synchronized (MyApp.loadpathobj) {
			// Locks are taken in the order loadpathobj, then loadsoundobj. Resetting
			// loadedCount under loadsoundobj keeps PlaySoundTask from scanning entries of the
			// released pool.
			synchronized (MyApp.loadsoundobj) {
				loadedCount = -1;
				soundPool.release();
				// A fresh pool keeps the wrapper usable after release.
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			}
			currentPath = "";
		}
	}

	public final void playSound(String path) {
		if (MySoundPool.startIndex == 1) {
			loadSound(path);
			return;
		}
		// Each effect plays on a new thread, so the caller does not wait for the loadsoundobj
		// lock.
		new Thread(new PlaySoundTask(this, path)).start();
	}

	public final void playMusic(String path, int looping) {
		try {
			// Stop and reset return the player to its idle state, which setDataSource requires.
			if (owner.player.isPlaying()) {
				owner.player.stop();
			}
			owner.player.reset();

			if (mode == 0) {
				String path0 = myfuns.cacheDir + path;
				File f = new File(path0);
				FileInputStream fileInputStream = new FileInputStream(f);
				owner.player.setDataSource(fileInputStream.getFD());
				fileInputStream.close();
			} else {
				owner.descriptor = owner.assets.openFd(path);
				owner.player
						.setDataSource(owner.descriptor.getFileDescriptor(),
								owner.descriptor.getStartOffset(),
								owner.descriptor.getLength());
				owner.descriptor.close();
			}

			// Only looping 1 loops; music uses volumeGains[0], while effects use volumeGains[1].
			owner.player.setLooping(looping == 1);
			owner.player.setVolume(owner.volumeGains[0], owner.volumeGains[0]);
			owner.player.prepare();
			owner.player.start();
		} catch (Exception e) {
			// Any failure, such as a missing file, is printed, and the music does not start.
			e.printStackTrace();
		}
	}

	public final void loadDirectory() {
		if (MySoundPool.startIndex == 1) {
			return;
		}

		// paths stays null on a listing error or an unreadable directory; then nothing is loaded,
		// but the done message is still posted.
		String[] paths = null;
		try {
			if (mode == 1) {
				paths = owner.assets.list(currentPath);
			} else {
				String pp = myfuns.cacheDir + currentPath;
				File file = new File(pp);
				paths = file.list();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (paths != null) {
			for (String path1 : paths) {
				String pp = currentPath + '/' + path1;
				loadSound(pp);

				// release() clears the path to stop the loading
				if (currentPath.equals("")) {
					break;
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Cleared here, so the next call needs a new path.
		currentPath = "";

		Message msg = MyApp.myHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", 1);
		b.putInt("formidx", formIndex);
		msg.setData(b);
		MyApp.myHandler.sendMessage(msg);
	}
}
