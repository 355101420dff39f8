/*
 * Stand-in for the operator's game billing and sign-in SDK, which can't be had and is not
 * rebuilt: nobody is signed in and every bill answers unpaid, unless a test's own call says
 * otherwise.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String userId, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static String signedInUser = null;
	private static boolean paying = false;

	/** For tests only: the user the next sign-in reports. */
	public static void signInForTest(String userId) {
		signedInUser = userId;
	}

	/** For tests only: whether bills answer paid. */
	public static void payForTest(boolean paid) {
		paying = paid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void initializeApp(Activity activity, String a, String b, String c, String d,
			ILoginCallback callback) {
		if (signedInUser != null) {
			callback.onResult(1, signedInUser, null);
		}
	}

	public static void doBilling(Activity activity, boolean a, boolean b, String billingIndex, String code,
			IPayCallback callback) {
		callback.onResult(paying ? 1 : 2, billingIndex, null);
	}

	public static void exitApp() {
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
