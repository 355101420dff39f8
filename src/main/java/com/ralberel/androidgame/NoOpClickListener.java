/*
 * Dialog button listener whose click has no effect of its own.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
   public final void onClick(DialogInterface dialog, int which) {
   }
}
