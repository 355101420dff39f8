/*
 * Checks rendering by reading pixels back from bitmaps. near compares red, green and blue with a
 * tolerance below 12. has searches a rectangle for any pixel near a colour. The tests cover the
 * composed frame, the frame-count query, the two buffer states in MyApp.tmpsty_, text shadow
 * drawing, and the transform codes of drawBitmapWithTransform.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
	private static boolean near(int expected, int actual) {
		// Alpha is ignored, and each channel must differ by less than 12. For example, 0x203060
		// and 0x1C3464 differ by 4 in every channel and match.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
	}

	private static boolean has(Bitmap frame, Rect area, int color) {
		// Right and bottom edges are excluded, as with Rect, and the scan stops at the first
		// match.
		for (int x = area.left; x < area.right; x++) {
			for (int y = area.top; y < area.bottom; y++) {
				if (near(color, frame.getPixel(x, y))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void framesShowBackgroundEventsAndBitmapAndAreCounted() throws Exception {
		GameRun.start();
		// The test waits for the bitmap callback so that the frame below already contains the
		// bitmap.
		MyApp.gm.Getbitmap_("basic/android/media/box.png", 0, 1, 2);
		GameRun.waitForEvent("nativegetbmp bitmap 1 2");
		Bitmap frame = GameRun.frame(200);
		// The corner pixel has the background colour, the band from y 14 to 32 holds white event
		// text, and (530,70) has the colour of the loaded bitmap.
		assertTrue(near(0xFF203060, frame.getPixel(790, 470)));
		assertTrue(has(frame, new Rect(10, 14, 200, 32), Color.WHITE));
		assertTrue(near(0xFFF09010, frame.getPixel(530, 70)));

		// the frame counter of drawFrame answers -5 after two hundred frames
		for (int drawn = 0; drawn < 201;) {
			if (ScreenDrawThread.drawFrame(0L)) {
				drawn++;
				Thread.sleep(1);
			}
		}
		assertTrue(MyApp.gm.setsoundvalume(-5, 0) > 0);

		// buffer states, with the draw threads stopped
		MyApp.visible_x = 0;
		MyApp.drawThread.join();
		MyApp.gameThread.join();
		MyApp.visible_x = 1;
		int[] states = MyApp.tmpsty_;
		// From {0,0} one call gives {40,0} and the next gives {0,40}. A 41 in buffer 0 behaves
		// like {40,0}. With {3,5} nothing is drawn, the call returns false and the states stay as
		// they were.
		states[0] = 0;
		states[1] = 0;
		assertTrue(ScreenDrawThread.drawFrame(0L));
		assertArrayEquals(new int[] {40, 0}, states);
		assertTrue(ScreenDrawThread.drawFrame(0L));
		assertArrayEquals(new int[] {0, 40}, states);
		states[0] = 41;
		states[1] = 0;
		assertTrue(ScreenDrawThread.drawFrame(0L));
		assertArrayEquals(new int[] {0, 40}, states);
		states[0] = 3;
		states[1] = 5;
		assertFalse(ScreenDrawThread.drawFrame(0L));
		assertArrayEquals(new int[] {3, 5}, states);
	}

	@Test
	public void textShadowIsDrawnOnlyWithTheBackFlag() {
		// Only an unlaunched activity is needed as context, so textout is tested without running
		// the game.
		Mygame123 game = new Mygame123(org.robolectric.Robolectric.buildActivity(ViewTest.class).get());
		for (int back = 0; back < 2; back++) {
			Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
			// With back 0 no red shadow appears; with back 1 it does.
			game.textout(new Canvas(bitmap), "WWW", 5, 30, 255, 30, Color.BLUE, Color.RED, back);
			assertEquals(back == 1, has(bitmap, new Rect(0, 0, 100, 40), Color.RED));
		}
	}

	// quadrant colours: top left, top right, bottom left, bottom right
	private static final int R = Color.RED, G = Color.GREEN, B = Color.BLUE, W = Color.WHITE;

	@Test
	public void transformCodesMirrorAndRotate() {
		Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		source.setPixel(0, 0, R);
		source.setPixel(1, 0, G);
		source.setPixel(0, 1, B);
		source.setPixel(1, 1, W);
		// Each row is a code followed by the expected top-left, top-right, bottom-left and
		// bottom-right colours. For example, code 1 swaps left and right and code 3 turns the
		// image half round. -90 and -450, which differ by 360, both match code 4, and 10090 and
		// 10450 both match code 7.
		int[][] cases = {
				{1, G, R, W, B}, {2, B, W, R, G}, {3, W, B, G, R},
				{4, B, R, W, G}, {5, R, B, G, W}, {6, G, W, R, B}, {7, W, G, B, R},
				{-90, B, R, W, G}, {-450, B, R, W, G}, {10090, W, G, B, R}, {10450, W, G, B, R}};
		for (int[] c : cases) {
			Bitmap target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			// The 2x2 source fills 20x20 at (10,10), so the sample points at 15 and 25 fall inside
			// each quadrant's 10x10 block.
			myfuns.drawBitmapWithTransform(new Canvas(target), c[0], source, null, new Rect(0, 0, 2, 2),
					new RectF(10, 10, 30, 30), 1, 1);
			int[] seen = {target.getPixel(15, 15), target.getPixel(25, 15), target.getPixel(15, 25),
					target.getPixel(25, 25)};
			assertArrayEquals("code " + c[0], new int[] {c[1], c[2], c[3], c[4]}, seen);
		}
	}
}
