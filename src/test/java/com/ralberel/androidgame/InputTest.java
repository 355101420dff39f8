/*
 * Sends touches, keys and edit-box input to the game and reads the resulting events. touch builds
 * a one-pointer ACTION_DOWN and twoPointers a two-pointer ACTION_MOVE at (7,7). The first test
 * checks touches before the surface exists, multi-pointer refusal, the offset in a centred game
 * area, raw key codes, and exit on Back. The second test checks the edit box layout, the soft
 * keyboard, and submitting or dismissing by Done, button and Back.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
	private static boolean touch(float x, float y) {
		return MyApp.viewnew.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static boolean twoPointers() {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 7;
			coords[i].y = 7;
		}
		return MyApp.viewnew.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesAndKeysReachTheGame() {
		ViewTest activity = GameRun.launch();
		// Before the surface exists the touch is consumed but not sent; no "nativeOnTouchMove 1 1"
		// appears.
		assertTrue(touch(1, 1));
		GameRun.createSurface();
		assertTrue(touch(100, 200));
		// Two pointers are refused with false, and nothing is sent.
		assertFalse(twoPointers());
		// a centred game area: touches are moved to its origin, those outside are dropped
		MyApp.drawalineleft = false;
		// Width 1000 with the area centred gives an offset of (1000-800)/2 = 100. So (150,120)
		// arrives as (50,120), and (50,120) lies left of the area and is dropped.
		MyApp.Screenw = 1000;
		assertTrue(touch(50, 120));
		assertTrue(touch(150, 120));
		MyApp.drawalineleft = true;
		MyApp.Screenw = 800;
		// KEYCODE_A reaches the game as its raw code, 29.
		activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));

		String events = String.join("\n", GameRun.events());
		assertTrue(events.contains("nativeOnTouchMove 100 200 0\nnativeOnTouchMove 50 120 0\n"
				+ "nativeonKeyDown 29\nnativeonKeyUp 29"));
		assertFalse(events.contains("nativeOnTouchMove 1 1"));
		assertFalse(events.contains("nativeOnTouchMove 7 7"));

		assertTrue(GameRun.exits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
	}

	private static int editX() {
		// x 10000 is far beyond the 800-wide screen, which is how the box is out of view after
		// closing.
		return ((AbsoluteLayout.LayoutParams) MyApp.edit.getLayoutParams()).x;
	}

	@Test
	public void editBoxSendsTypedText() {
		ViewTest activity = GameRun.start();
		// This opens the box: a 700x60 edit field, a 100-wide button at x 700, and the soft
		// keyboard.
		MyApp.gm.setObjProtey(null, 1, 2, 1);
		AbsoluteLayout.LayoutParams edit = (AbsoluteLayout.LayoutParams) MyApp.edit.getLayoutParams();
		AbsoluteLayout.LayoutParams button = (AbsoluteLayout.LayoutParams) MyApp.buttontest.getLayoutParams();
		assertEquals(700, edit.width);
		assertEquals(60, edit.height);
		assertEquals(700, button.x);
		assertEquals(100, button.width);
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		MyApp.edit.setText("hi");
		// Done sends the text, clears the field and moves the box away.
		MyApp.edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("", MyApp.edit.getText().toString());
		assertEquals(10000, editX());
		assertTrue(GameRun.events().contains("nativeGetEdit hi"));

		MyApp.gm.setObjProtey(null, 1, 2, 1);
		MyApp.edit.setText("yo");
		MyApp.buttontest.performClick();
		assertEquals(10000, editX());
		MyApp.gm.setObjProtey(null, 1, 2, 1);
		// A click with text submits it like Done. A click on the reopened, empty box sends a
		// nativetest event instead.
		MyApp.buttontest.performClick();
		java.util.List<String> events = GameRun.events();
		assertEquals("nativeGetEdit yo", events.get(events.size() - 2));
		assertTrue(events.get(events.size() - 1).startsWith("nativetest"));

		MyApp.gm.setObjProtey(null, 1, 2, 1);
		// Back before the IME closes the box.
		MyApp.edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(10000, editX());
	}
}
