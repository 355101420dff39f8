package com.ralberel.androidgame;

import android.os.Bundle;
import android.os.Message;

/**
 * Unzips into files/targetName/ of the app's data directory and reports the result to the
 * handler.
 */
final class UnzipTask implements Runnable {
   private final int formIndex;
   private final int msgId;
   private final String sourceName;
   private boolean success;
   private final String targetName;

   UnzipTask(String sourceName, String targetName, int msgId, int formIndex) {
      this.sourceName = sourceName;
      this.targetName = targetName;
      this.msgId = msgId;
      this.formIndex = formIndex;
   }

   public final void run() {
      // while unzipassetsing the source name is used as given
      if (MyApp.unzipassetsing) {
         this.success = myfuns.unzip(this.sourceName, myfuns.cacheDir + this.targetName + "/");
      } else {
         // Outside asset unzipping the source is also taken relative to the files directory.
         this.success = myfuns.unzip(myfuns.cacheDir + this.sourceName, myfuns.cacheDir + this.targetName + "/");
      }

      // The progress dialog closes and the handler is told either way: str "unzip." on success,
      // "unzip.fail" on failure.
      MyApp.progressDialog.cancel();
      Message msg = MyApp.myHandler.obtainMessage();
      Bundle b = new Bundle();
      // Asset unzips report their own msgId. Other unzips report as msgId 9 with the id in
      // eventno, the same shape as a text-input result.
      if (MyApp.unzipassetsing) {
         b.putInt("msgId", this.msgId);
      } else {
         b.putInt("msgId", 9);
      }

      b.putInt("eventno", this.msgId);
      b.putInt("formidx", this.formIndex);
      b.putString("str", this.success ? "unzip." : "unzip.fail");
      msg.setData(b);
      MyApp.myHandler.sendMessage(msg);

   }
}
