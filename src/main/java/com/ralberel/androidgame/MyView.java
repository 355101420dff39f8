/*
 * A SurfaceView that forwards single-finger touches to native game code once the game is set up,
 * and ties threads, setup and sound levels to the surface lifecycle. surfaceCreated starts the
 * screen and buffer drawing threads. On the first creation (visible_x was -1) it builds the sound
 * manager from the native setup string, runs native setup, and then sets initgameok to 2 so
 * touches get forwarded. Later creations restore the volumes that surfaceDestroyed saved before
 * muting.
 */
package com.ralberel.androidgame;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Returns false for multi-pointer events so they are not consumed. Before setup finishes, it
	 * consumes touches without forwarding them. Exceptions are printed and the event still counts
	 * as handled.
	 */
	private static boolean handleTouch( MotionEvent event ) {
		boolean process = false;
		try {
			if ( event.getPointerCount( ) <= 1 ) {
				if ( MyApp.initgameok != 2 ) {
					process = true;
				} else {
					int what = event.getAction( );
					float x = event.getX( 0 );
					float y = event.getY( 0 );
					if ( MyApp.drawalineleft == false ) {
						// Moves the touch from screen space into the centred game area; with
						// Screenw 1080 and width_screenf 960 the offset is 60, so x 100 becomes
						// 40. Touches outside the area are swallowed.
						x = x - ( MyApp.Screenw - MyApp.width_screenf ) / 2f;
						y = y - ( MyApp.Screenh - MyApp.height_screenf ) / 2f;
						if ( x < 0 || x > MyApp.width_screenf ) {
							return true;
						} else if ( y < 0 || y > MyApp.height_screenf ) {
							return true;
						}
					}
					// Scales by bl_x and bl_y only when drawscale is 0 and changebmp is false.
					if ( MyApp.drawscale == 0 && MyApp.changebmp == false ) {
						x *= MyApp.bl_x;
						y *= MyApp.bl_y;
					}
					long threadid = Thread.currentThread( ).getId( );
					MyApp.gm.nativeOnTouchMove( x, y, what, threadid );

					process = true;
				}
			}
		}
		catch ( Exception e ) {
			e.printStackTrace( );
			process = true;
		}
		return process;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		return handleTouch( event );
	}

	public MyView( Context context ) {
		super( context );
		new FpsCounter( ); // fps记数器的
		MyApp.surfaceHolder = this.getHolder( ); // 从父类取得该对象的引用
		MyApp.surfaceHolder.addCallback( this ); // 添加回调
		this.setKeepScreenOn( true ); // surfaceview的控制的属性
		this.setFocusable( true ); // surfaceview的控制的属性
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {
		Log.e( "", "surfacexxxChanged..." );
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder ) { 
		Log.e( "", "surfacexxxCreated..." );
		// Without a game object, no threads start and no setup runs.
		if ( MyApp.gm == null )
			return;
		// The old value is kept because -1 marks the first creation, which is the only one that
		// runs native setup.
		int visible_x0 = MyApp.visible_x;
		MyApp.visible_x = 1;
		MyApp.drawThread = new ScreenDrawThread( );
		MyApp.drawThread.start( );
		MyApp.gameThread = new BufferDrawThread( );
		MyApp.gameThread.start( );

		if ( visible_x0 == -1 ) {
			if ( MyApp.onlytest_ == false ) {
				// The sound manager is built and given its assets before nativegameinit runs.
				String str = MyApp.gm.nativegameinit0( );
				MyApp.gm.soundmgr = new MySoundPool( str);
				MyApp.gm.soundmgr.assets = MyApp.gm.assets;
				// Music defaults to on (1) when cznew_ is absent.
				int musicflag = 1;
				if ( MyApp.cznew_ != null ) {
					musicflag = MyApp.cznew_.musicopen( );
				}
				MyApp.gm.nativegameinit( MyApp.gm, MyApp.gm.getClass( ), Thread.currentThread( )
						.getPriority( ), Thread.currentThread( ).getId( ), MyApp.Screenw, MyApp.Screenh,
						( int ) MyApp.width_screenf, ( int ) MyApp.height_screenf,
						MyApp.packname, 0, musicflag, MyApp.gm.drawcs_objs,
						MyApp.gm.drawcs_albs, MyApp.gm.drawcs_strs, MyApp.gm.drawcnts );
				// Setting this to 2 lets handleTouch start forwarding touches.
				MyApp.initgameok = 2;
			}
		} else {
			if ( MyApp.gm != null && MyApp.gm.soundmgr != null ) {
				// Restores the levels saved in surfaceDestroyed. setChannelVolume then recomputes
				// the gains and reapplies channel 0 if the player is playing.
				MySoundPool.volumes[ 0 ] = MyApp.gm.soundmgr.savedVolumes[ 0 ];
				MySoundPool.volumes[ 1 ] = MyApp.gm.soundmgr.savedVolumes[ 1 ];
				MyApp.gm.soundmgr.volumeGains[ 0 ] = MyApp.gm.soundmgr.savedGains[ 0 ];
				MyApp.gm.soundmgr.volumeGains[ 1 ] = MyApp.gm.soundmgr.savedGains[ 1 ];
				MyApp.gm.soundmgr.setChannelVolume( 0, MySoundPool.volumes[ 0 ] );
				MyApp.gm.soundmgr.setChannelVolume( 1, MySoundPool.volumes[ 1 ] );
			}
		}
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) { 
		Log.e( "", "surfacexxxDestroyed..." );
		
		// A value of -1 is left alone, so first-time setup still runs on the next creation.
		if ( MyApp.visible_x != -1 )
			MyApp.visible_x = 0;

		if ( MyApp.gm != null && MyApp.gm.soundmgr != null ) {
			// Saving must come before the muting below, because setChannelVolume with 0 overwrites
			// the shared levels.
			MyApp.gm.soundmgr.savedVolumes[ 0 ] = MySoundPool.volumes[ 0 ];
			MyApp.gm.soundmgr.savedVolumes[ 1 ] = MySoundPool.volumes[ 1 ];
			MyApp.gm.soundmgr.savedGains[ 0 ] = MyApp.gm.soundmgr.volumeGains[ 0 ];
			MyApp.gm.soundmgr.savedGains[ 0 ] = MyApp.gm.soundmgr.volumeGains[ 0 ];
			// Mutes both channels unless ismanager is set. The saved levels bring the sound back
			// when the surface is created again.
			if ( MyApp.ismanager == false ) {
				MyApp.gm.soundmgr.setChannelVolume( 0, 0 );
				MyApp.gm.soundmgr.setChannelVolume( 1, 0 );
			}
		}
	}
}
