/*
 * Dialog button listener that forwards a confirmed choice. It posts msgId 9 with the stored event
 * number, form index and text to MyApp.myHandler, except that event number -99999 exits the app
 * instead.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
   private final int formIndex;
   private final int eventNo;
   private final String text;

   ConfirmClickListener(int eventNo, int formIndex, String text) {
      this.eventNo = eventNo;
      this.formIndex = formIndex;
      this.text = text;
   }

   public final void onClick(DialogInterface dialog,
                                int whichbutton) {
      // The sentinel is checked first, so -99999 never reaches the handler.
      if(this.eventNo == -99999) {
         MyApp.exitApp();
      } else {
         Message msg = MyApp.myHandler.obtainMessage();
         Bundle b = new Bundle();
         b.putInt("msgId", 9);
         b.putInt("eventno", eventNo);
         b.putInt("formidx", formIndex);
         b.putString("str", this.text);
         msg.setData(b);
         MyApp.myHandler.sendMessage(msg);
      }
   }
}
