/*
 * Provides one lazily created background HandlerThread for the whole process, with static helpers
 * to post work to it. ensureThread creates the thread and its Handler on first use through
 * double-checked locking. post runs the task inline when the caller is already on that thread and
 * queues it otherwise.
 */
package com.rentetec.common.adsdk.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class GlobalWorker {
   private static HandlerThread thread;
   private static Handler handler;

   private static void ensureThread() {
      if(handler == null) {
         synchronized(GlobalWorker.class) {
            if(handler == null) {
               thread = new HandlerThread("com.rentetec.common.adsdk.thread.GlobalWorkThread");
               thread.start();
               handler = new Handler(thread.getLooper());
            }
         }
      }
   }

   public static void post(Runnable runnable) {
      ensureThread();
      if(Looper.myLooper() == handler.getLooper()) {
         runnable.run();
      } else {
         handler.post(runnable);
      }
   }

   public static void postDelayed(Runnable runnable) {
      ensureThread();
      // The delay is fixed at 60000 ms, one minute.
      handler.postDelayed(runnable, 60000L);
   }

   public static void removeCallbacks(Runnable runnable) {
      ensureThread();
      handler.removeCallbacks(runnable);
   }
}
