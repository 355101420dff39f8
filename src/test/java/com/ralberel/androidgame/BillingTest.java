/*
 * Checks that China Mobile billing results reach the game as nativedomsg events. A failed payment
 * shows a toast and sends nothing. A successful one sends code 90001 with the item. Query -28
 * returns 1 and reports the signed-in user with code 80001.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@Test
	public void billsAndSignInReachTheGame() {
		GameInterface.signInForTest("user7");
		GameRun.start();

		MyApp.gm.pay_chinaMobile("001", 0);
		assertEquals("充值失败FAILED", ShadowToast.getTextOfLatestToast());
		assertFalse(GameRun.events().contains("nativedomsg 001 0 90001"));

		GameInterface.payForTest(true);
		MyApp.gm.pay_chinaMobile("001", 0);
		GameRun.waitForEvent("nativedomsg 001 0 90001");
		// pay(9) is reported to the game as item "010".
		MyApp.cznew_.pay(9);
		GameRun.waitForEvent("nativedomsg 010 0 90001");

		assertEquals(1, MyApp.gm.setsoundvalume(-28, 0));
		GameRun.waitForEvent("nativedomsg user7 0 80001");
	}
}
