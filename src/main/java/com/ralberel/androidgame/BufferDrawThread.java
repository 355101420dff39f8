/*
 * Display side of a two-buffer handoff with ScreenDrawThread. While MyApp.visible_x is 1, it takes
 * a back buffer that is finished (state 40, else 41), marks it 5 while copying it to the surface,
 * then sets it back to 0 so it can be drawn again. The copy is either an unscaled blit or a blit
 * scaled by bl_x/bl_y, and each pass is paced to about 30 ms. Nothing runs when MyApp.extrabuffer
 * is 0, because frames are then drawn straight onto the surface.
 */
package com.ralberel.androidgame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

final class BufferDrawThread extends Thread {
   public final void run() {
      if(MyApp.extrabuffer != 0) {
         while(true) {
            if(MyApp.visible_x != 1) {
               break;
            }

            long time = System.currentTimeMillis();
            // The game must be fully initialized (initgameok 2) or in test mode, with a surface
            // present; otherwise the pass only sleeps.
            if(MyApp.extrabuffer != 0 && (MyApp.initgameok == 2 || MyApp.onlytest_) && MyApp.surfaceHolder != null && MyApp.visible_x == 1) {
               byte buffer = -1;
               // take a finished back buffer (40, else 41) and mark it as being shown (5)
               synchronized (MyApp.tmpsty_) {
                  if (MyApp.tmpsty_[0] == 40) {
                     buffer = 0;
                  } else if (MyApp.tmpsty_[1] == 40) {
                     buffer = 1;
                  }

                  if (buffer == -1) {
                     if (MyApp.tmpsty_[0] == 41) {
                        buffer = 0;
                     } else if (MyApp.tmpsty_[1] == 41) {
                        buffer = 1;
                     }
                  }

                  if (buffer != -1) {
                     MyApp.tmpsty_[buffer] = 5;
                  }
               }

               if (buffer != -1) {
                  Canvas can;
                  if(!MyApp.drawalineleft) {
                     // Lock only the centered game area: for example, Screenw 1080 and
                     // width_screenf 960 give an x offset of (1080-960)/2 = 60, so the rect spans
                     // 60..1020.
                     Rect area = new Rect(0, 0, (int) MyApp.width_screenf, (int) MyApp.height_screenf);
                     area.offset((int) (MyApp.Screenw - MyApp.width_screenf) / 2, (int) (MyApp.Screenh - MyApp.height_screenf) / 2);
                     can = MyApp.surfaceHolder.lockCanvas(area);
                  } else {
                     // With drawalineleft the whole surface is locked and no centering offset is
                     // used.
                     can = MyApp.surfaceHolder.lockCanvas(null);
                  }
                  if (can == null) {
                     // With no canvas the buffer goes straight back to free (0), dropping this
                     // frame rather than leaving it stuck at 5.
                     MyApp.tmpsty_[buffer] = 0;
                  } else {

                     present: {
                        try {
                           if(MyApp.extrabuffer == 1&& !MyApp.drawalineleft) {
                              // The locked canvas keeps surface coordinates, so with extrabuffer 1
                              // the origin is moved to the top-left of the centered area before
                              // drawing.
                              can.translate((MyApp.Screenw-MyApp.width_screenf)*0.5F, (MyApp.Screenh-MyApp.height_screenf)*0.5F);
                           }

                           if (MyApp.onlytest_) {
                              // Test mode draws its test output into back buffer 0 and directly
                              // onto the screen, not from the claimed buffer.
                              MyApp.gm.drawtest(MyApp.mCanvas[0]);

                              if (can != null) {
                                 MyApp.gm.drawtest(can);

                                 try {
                                    MyApp.surfaceHolder.unlockCanvasAndPost(can);
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                 }
                                 // Cleared after posting so the finally block does not unlock and
                                 // post the same canvas a second time.
                                 can = null;
                              }

                              MyApp.tmpsty_[buffer] = 0;
                              // Leaves the labeled block and skips the normal buffer copy.
                              break present;
                           }

                           if(MyApp.drawscale == 0) {
                              long startTime = 0L;
                              if(MyApp.testdrawing) {
                                 startTime = System.currentTimeMillis();
                              }

                              // Unscaled copy, offset by drawedge on both axes.
                              can.drawBitmap(MyApp.tmpbmp[buffer], MyApp.drawedge, MyApp.drawedge, null);

                              if(MyApp.testdrawing) {
                                 Log.d("", "fdgfd5tr656---toscreen " + (System.currentTimeMillis() - startTime));
                              }
                           } else {
                              long startTime = 0L;
                              if(MyApp.testdrawing) {
                                 startTime = System.currentTimeMillis();
                              }

                              Paint paint;
                              // Bitmap filtering is used only for drawscale 2 and only while
                              // changebmp is false; a null paint draws without it.
                              if(MyApp.drawscale == 2 && !MyApp.changebmp) {
                                 paint = new Paint();
                                 paint.setFilterBitmap(true);
                              } else {
                                 paint = null;
                              }

                              can.save();
                              // The scale applies only to this copy and is undone by restore();
                              // for example, bl_x 1.5 turns a 640-pixel-wide buffer into 960
                              // screen pixels.
                              can.scale(MyApp.bl_x, MyApp.bl_y);

                              can.drawBitmap(MyApp.tmpbmp[buffer], 0, 0, paint);
                              can.restore();

                              if(MyApp.testdrawing) {
                                 Log.d("", "fdgfd5tr656---toscreen8 " + (System.currentTimeMillis() - startTime));
                              }
                           }

                           // Frees the buffer for ScreenDrawThread.drawFrame, which only draws
                           // into buffers in state 0.
                           MyApp.tmpsty_[buffer] = 0;
                           if(MyApp.viewnew != null) {
                              FpsCounter.countFrame(2);
                           }
                        } finally {
                           // Posting in finally keeps the surface from staying locked if drawing
                           // throws.
                           if(can != null && MyApp.surfaceHolder != null) {
                              try {
                                 MyApp.surfaceHolder.unlockCanvasAndPost(can);
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }
                           }

                        }
                     }
                  }
               }
            }

            // keep about 30 ms per frame
            time = System.currentTimeMillis() - time;
            // Frame pacing: a 12 ms pass sleeps 30 - 12 = 18 ms, and a pass over 30 ms still
            // sleeps 1 ms so the loop yields.
            if(time > 30L) {
               time = 1L;
            } else {
               time = 30L - time;
            }

            try {
               Thread.sleep(time);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
