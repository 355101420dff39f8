/*
 * Background thread that loads one bitmap from an asset path and posts it to MyApp.myHandler as
 * the message object. The message is tagged msgId 88 and carries the picture and form indexes, so
 * the receiver knows where the bitmap belongs.
 */
package com.ralberel.androidgame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

final class BitmapLoadThread extends Thread {
   private final int formIndex;
   private final int picIndex;

   private final String assetPath;
   private final  int index;
   private Bitmap bitmap = null;

   BitmapLoadThread(Mygame123 mygame, String path, int index, int formIndex, int picIndex) {
      this.assetPath = path;
      this.index = index;
      this.picIndex = picIndex;
      this.formIndex = formIndex;
   }

   public final void run() {
      bitmap = myfuns.loadBitmap(assetPath);
      Message msg = MyApp.myHandler.obtainMessage(0, bitmap);
      Bundle b = new Bundle();
      b.putInt("msgId", 88);
      b.putInt("picidx", this.picIndex);
      b.putInt("formidx", this.formIndex);
      msg.setData(b);
      MyApp.myHandler.sendMessage(msg);
   }
}
