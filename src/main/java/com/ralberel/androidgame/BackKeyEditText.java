/*
 * Edit field that calls MyApp.hideEditViews when Back is pressed, catching the key before the soft
 * keyboard handles it; the event still passes on normally.
 */
package com.ralberel.androidgame;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

final class BackKeyEditText extends EditText {
   public BackKeyEditText(Context context) {
      super(context);
   }

   public final boolean dispatchKeyEventPreIme(KeyEvent event) {
      if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
         MyApp.hideEditViews();

      return super.dispatchKeyEventPreIme(event);
   }
}
