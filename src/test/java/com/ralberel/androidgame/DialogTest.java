/*
 * Drives the game's dialog calls and exit paths under Robolectric and reads what the game received
 * through GameRun events. dialogsAnswerTheGame covers the message dialog and three dialog_2 forms:
 * an input box that returns the typed text, a confirm that returns its message on OK, and a cancel
 * that returns nothing. exitPaths checks when terminate exits at once and when it asks first, and
 * checks the screen-off timeout.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private static AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The label is checked before the click. The main looper is then idled so that handlers posted
	 * by the click run before the next assertion.
	 */
	private static void click(AlertDialog dialog, int which, String text) {
		Button button = dialog.getButton(which);
		assertEquals(text, button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogsAnswerTheGame() {
		GameRun.start();
		Mygame123.dialog_1("t", "hello", 5);
		assertEquals("hello", shadowOf(shown()).getMessage().toString());
		click(shown(), AlertDialog.BUTTON_POSITIVE, "确定");
		assertFalse(shown().isShowing());

		// A third argument of -1 hides the negative button.
		Mygame123.dialog_2("t", "inputBox", -1, 5);
		assertEquals("inputBox", shadowOf(shown()).getMessage().toString());
		assertEquals(View.GONE, shown().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		Mygame123.dialog_2("t", "inputBox", 4, 77);
		((EditText) shadowOf(shown()).getView()).setText("typed");
		// The game receives the typed text followed by the third and fourth arguments, here "typed
		// 4 77".
		click(shown(), AlertDialog.BUTTON_POSITIVE, "确认");

		Mygame123.dialog_2("t", "sure?", 4, 78);
		click(shown(), AlertDialog.BUTTON_POSITIVE, "确定");
		Mygame123.dialog_2("t", "no?", 4, 79);
		// Cancelling sends no event, which is why the expected log ends with the 78 line and has
		// nothing for 79.
		click(shown(), AlertDialog.BUTTON_NEGATIVE, "取消");

		String events = String.join("\n", GameRun.events());
		assertTrue(events.endsWith("nativedomsg typed 4 77\nnativedomsg sure? 4 78"));
	}

	@Test
	public void exitPaths() throws Exception {
		GameRun.start();
		// with the billing SDK in place it decides: it ends the game at once
		assertTrue(GameRun.exits(() -> Mygame123.terminate("提示", "您确定离开吗?")));

		// Without the billing object, terminate with title "-99999" exits at once. Any other title
		// shows a confirm dialog, and its OK exits.
		MyApp.cznew_ = null;
		assertTrue(GameRun.exits(() -> Mygame123.terminate("-99999", "")));
		assertFalse(GameRun.exits(() -> Mygame123.terminate("提示", "您确定离开吗?")));
		assertEquals("您确定离开吗?", shadowOf(shown()).getMessage().toString());
		assertTrue(GameRun.exits(() -> click(shown(), AlertDialog.BUTTON_POSITIVE, "确定")));

		// three minutes with the screen off end the app; the sound thread, which also counts, is stopped
		MySoundPool.startIndex = 1;
		// Once startIndex is 1 the sound thread ends and join returns, so from here only the
		// checkVisibleTimeout calls below add to the count.
		MyApp.thsound.join();
		MyApp.visible_x = 0;
		MyApp.visibletm = 0;
		assertFalse(GameRun.exits(() -> {
			// 1800 calls of 100 ms make exactly 180000 ms (three minutes) without exiting. The
			// 1801st call, on the next line, passes the limit and exits.
			for (int i = 0; i < 1800; i++) {
				MyApp.checkVisibleTimeout(100);
			}
		}));
		assertTrue(GameRun.exits(() -> MyApp.checkVisibleTimeout(100)));
	}
}
