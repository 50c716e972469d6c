/*
 * Posts runnables to the main looper through one shared Handler, so work from any thread runs on
 * the UI thread.
 */
package com.rentetec.common.adsdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, the counterpart of GlobalWorker's background thread.
 */
public class MainWorker {
   private static final Handler handler = new Handler(Looper.getMainLooper());

   public static void post(Runnable runnable) {
      handler.post(runnable);
   }
}
