/*
 * Dialog button listener that reads the text typed into its EditText and posts it as msgId 9, with
 * the event number and form index, to MyApp.myHandler, the same message shape ConfirmClickListener
 * sends.
 */
package com.ralberel.androidgame;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

final class TextInputClickListener implements DialogInterface.OnClickListener {
   private final int eventNo;
   private final int formIndex;
   private final EditText input;

   TextInputClickListener(EditText input, int eventNo, int formIndex) {
      this.input = input;
      this.eventNo = eventNo;
      this.formIndex = formIndex;
   }

   public final void onClick(DialogInterface dialog,
                                int whichbutton) {
      // The text is read at click time, not at construction, so the message holds the final input.
      String s = input.getText().toString();
      Message msg = MyApp.myHandler.obtainMessage();
      Bundle b = new Bundle();
      b.putInt("msgId", 9);
      b.putInt("eventno", eventNo);
      b.putInt("formidx", formIndex);
      b.putString("str", s);
      msg.setData(b);
      MyApp.myHandler.sendMessage(msg);
   }
}
