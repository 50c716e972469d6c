/*
 * Runs tasks on one shared background thread, created lazily by whichever post method is called
 * first and never stopped afterwards. Every method is synchronized on the class, so the thread and
 * its handler are created only once even under concurrent first calls. Tasks run one at a time in
 * posting order, and a task can be withdrawn before it starts.
 */
package com.lorvaria.lockscreen.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadUtils {

    private static Handler sWorkHandler;

    private static HandlerThread sWorkThread;

    /**
     * A null runnable is ignored; otherwise the task is queued behind any tasks already waiting on
     * the worker thread.
     */
    public static synchronized void runInGlobalWorkThread(Runnable runnable) {

        if (runnable != null) {
            if (sWorkHandler == null) {
                sWorkThread = new HandlerThread("com.lorvaria.chargelock.thread.ThreadUtils");
                sWorkThread.start();
                sWorkHandler = new Handler(sWorkThread.getLooper());
            }

            sWorkHandler.post(runnable);
        }
    }

    public static synchronized void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {

        if (runnable != null) {
            if (sWorkHandler == null) {
                sWorkThread = new HandlerThread("com.lorvaria.chargelock.thread.ThreadUtils");
                sWorkThread.start();
                sWorkHandler = new Handler(sWorkThread.getLooper());
            }

            sWorkHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Does nothing if nothing was ever posted, because the handler does not exist yet; it drops
     * only pending posts of this runnable, not one already running.
     */
    public static synchronized void removeFromGlobalWorkThread(Runnable runnable) {

        if (runnable != null &&  sWorkHandler != null) {
            sWorkHandler.removeCallbacks(runnable);
        }
    }


}
