/*
 * Producer side of the frame pipeline. run() loops while MyApp.visible_x is 1. Once the game is
 * initialized or in test mode, it posts a draw request (msgId 8, drawidx 1) to MyApp.myHandler
 * whenever no request is pending and a back buffer is free. drawFrame renders one frame, either
 * straight onto the surface when extrabuffer is 0, or into a free back buffer that
 * BufferDrawThread later copies to the screen. Buffer states live in the shared tmpsty_ array: 0
 * free, 3 being drawn, 40 ready, 5 being shown.
 */
package com.ralberel.androidgame;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;

final class ScreenDrawThread extends Thread {
   static boolean drawFrame(long time) {
      boolean drawn = false;
      if(MyApp.surfaceHolder != null) {
         if(MyApp.extrabuffer == 0) {
            Canvas can = MyApp.surfaceHolder.lockCanvas(null);
            if(can != null) {
               if(!MyApp.changebmp) {
                  can.setMatrix(MyApp.matrix);
               }

               MyApp.gm.draw(can, 0);
               FpsCounter.countFrame(1);
               FpsCounter.countFrame(2);

               try {
                  MyApp.surfaceHolder.unlockCanvasAndPost(can);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            drawn = true;
         } else {
            byte buffer=-1;
            // take a free back buffer (state 0) and mark it as being drawn (3)
            synchronized(MyApp.tmpsty_) {
               if (MyApp.tmpsty_[0] == 0) {
            	   buffer=0;
               } else if(MyApp.tmpsty_[1] == 0) {
            	   buffer=1;
               }

               if (buffer == -1) {
            	   // Both buffers are busy (being drawn, ready or being shown), so this frame is
            	   // skipped.
            	   return false;
               }
               MyApp.tmpsty_[buffer] = 3;
            }

            if (!MyApp.onlytest_) {
               // In test mode the buffer is marked ready without drawing, because BufferDrawThread
               // draws the test output itself.
               MyApp.gm.draw(MyApp.mCanvas[buffer], 0);
            }

            // mark it as ready for the screen (40) and free the other finished one
            synchronized(MyApp.tmpsty_) {
               MyApp.tmpsty_[buffer] = 40;
               // Only the newest finished frame is kept. For example, if buffer 1 is still at 40
               // and unshown when buffer 0 finishes, buffer 1 drops to 0 and is reused; a buffer
               // at 5 is left alone because it is on screen.
               if (MyApp.tmpsty_[1 - buffer]==40) {
                  MyApp.tmpsty_[1 - buffer]=0;
               } else if(MyApp.tmpsty_[1 - buffer]==41) {
                  MyApp.tmpsty_[1 - buffer]=0;
               }
            }

            FpsCounter.countFrame(1);
            drawn = true;
         }
      }

      // Returns false only when there is no surface or no free back buffer.
      return drawn;
   }

   public final void run() {
      while(MyApp.visible_x == 1) {
         boolean requested;
         if(MyApp.initgameok != 2 && !MyApp.onlytest_) {
            // Before initialization, requested is true only so the loop waits 15 ms; no message is
            // sent.
            requested = true;
         } else {
            synchronized(MyApp.Drawing0) {
               // Once a request is posted, Drawing0 is true, and no further request goes out while
               // it stays set.
               if(!MyApp.Drawing0) {
                  byte free=-1;
                  synchronized(MyApp.tmpsty_) {
                     if (MyApp.tmpsty_[0] == 0) {
                        free = 0;
                     } else if(MyApp.tmpsty_[1] == 0) {
                        free = 1;
                     }
                  }

                  if(free != -1) {
                     MyApp.Drawing0 = true;
                     requested = true;
                  } else {
                     requested = false;
                  }
               } else {
                  requested = false;
               }
            }

            if(requested) {
               Message msg = MyApp.myHandler.obtainMessage();
               Bundle b = new Bundle();
               b.putInt("msgId", 8);
               b.putInt("drawidx", 1);
               msg.setData(b);
               MyApp.myHandler.sendMessage(msg);
            }
         }

         try {
            if(requested) {
               // The loop waits 15 ms after a request and polls every 1 ms otherwise.
               Thread.sleep(15);
            } else {
               Thread.sleep(1);
            }
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }
}
