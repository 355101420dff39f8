/*
 * Dialog button listener that exits the app when built with code -99999 and otherwise does
 * nothing.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   private final int code;

   DismissClickListener(int code) {
      this.code = code;
   }

   public final void onClick(DialogInterface dialog,
                          int whichbutton) {
      if(this.code == -99999) {
         MyApp.exitApp();
      }

   }
}
