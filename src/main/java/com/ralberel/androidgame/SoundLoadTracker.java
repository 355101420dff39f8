/*
 * Keeps up to ten loaded SoundPool samples in slots. onLoadComplete puts each finished sample into
 * the first free slot with age 0 and plays it at once. Each unloadStale call ages every filled
 * slot, and stops and unloads a sample once its age reaches nine. When every slot is full, a newly
 * loaded sample is neither recorded nor played.
 */
package com.ralberel.androidgame;

import android.media.SoundPool;
import android.util.Log;

 final class SoundLoadTracker implements
        android.media.SoundPool.OnLoadCompleteListener {
	private int soundIds[];
    private int streamIds[];
	private int ageTicks[];
	private int poolSize = 10;
	private SoundPool soundPool;
	SoundLoadTracker()
    {
	        poolSize = 10;
	        soundIds = new int[poolSize];
            ageTicks = new int[poolSize];
            streamIds = new int[poolSize];
        for(int i = 0; i < poolSize; i++){
        	// -1 marks a free slot for onLoadComplete to fill.
        	soundIds[i] = -1;
            ageTicks[i] = 0;
        }


    }

	final void unloadStale(SoundPool soundpool )
    {
        for(int i = 0; i < poolSize; i++)
            if(soundIds[i] != -1)
                if(ageTicks[i] == poolSize - 1) {
                	soundpool.stop(streamIds[i]);
                    // On failure the id and age stay, so the next call tries again.
                    if(!soundpool.unload(soundIds[i])) {
                    	Log.d("soundid[i]","unload sound wrong "+Integer.toString(i));

                    }
                    else {
                    	Log.d("soundid[i]","unload sound ok "+Integer.toString(i));
                        soundIds[i] = -1;
                    }
                }
                else
                {
                	ageTicks[i]++;
                }

    }

    final void setSoundPool(SoundPool soundpool)
    {
        soundPool = soundpool;
    }

    @Override
    public final void onLoadComplete(SoundPool soundpool, int sampleId,
            int status)
    {
        int i = 0;
        do
        {
            if(i >= poolSize) {
            	i = -1;
                break;
            }
            if(soundIds[i] == -1)
            {
                ageTicks[i] = 0;
                soundIds[i] = sampleId;

            	Log.d("sampleId","unload="+Integer.toString(i));
                break;
            }
            i++;
        } while(true);
        if ( i != -1) {
            streamIds[i]  = soundpool.play(sampleId, MySoundPool.volumes[1], MySoundPool.volumes[1], 0, 0, 1.0F);
        }
    }
}
