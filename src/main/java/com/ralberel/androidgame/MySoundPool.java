/*
 * Keeps two volume levels, for channels 0 and 1, on a 0 to 15 scale and turns each into a player
 * gain. It also builds the sound channel wrappers, each taking its mode from one digit of the
 * setup string. Channel 0's gain reaches the media player only while it is playing.
 */
package com.ralberel.androidgame;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MySoundPool {
	/**
	 * Static, so every instance reads and writes the same two levels.
	 */
	public static int volumes[] = new int[ 2 ];

	static int startIndex = 0;

	static int channelCount = 1;

	float volumeGains[] = new float[ 2 ];
	public int savedVolumes[] = new int[ 2 ];
	float savedGains[] = new float[ 2 ];

	MediaPlayer player = new MediaPlayer();

	SoundPoolWrapper channels[];
	AssetFileDescriptor descriptor = null;
	AssetManager assets;
	
	public MySoundPool( String str ) {
		channels = new SoundPoolWrapper[ 3 ];

		Log.e( "", "MySoundPool..." );

		// Both channels start at level 10, which gives a gain of 10/15, about 0.667.
		setChannelVolume( 0, 10 );
		setChannelVolume( 1, 10 );

		for ( int i = 0; i < channelCount; i++ ) {
			channels[ i ] = new SoundPoolWrapper( this );
			channels[ i ].formIndex = i;
			// Character i of str sets channel i's mode, so str needs at least channelCount
			// characters; "3" (code 51) gives mode 3.
			final byte[] data = str.getBytes( );
			// ASCII digit to int
			channels[ i ].mode = data[ i ] - 48;
		}
	}

	public final void setChannelVolume( int channel, int volume ) {
		volumes[ channel ] = volume;
		// Level 15 gives full gain 1.0 and level 0 gives silence.
		volumeGains[ channel ] = volumes[ channel ] / 15f;

		if ( channel == 0 ) {
			if ( player.isPlaying( ) ) {
				player.setVolume( volumeGains[ 0 ], volumeGains[ 0 ] );
			}
		}
	}

}
