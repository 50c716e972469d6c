/*
 * Lazily starts one HandlerThread on the first post and sends each later post through a Handler
 * bound to its Looper.
 */
package com.rentetec.common.statistics.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 提供一个单一的全局工作线程，投递的任务在该线程上按顺序执行；已在工作线程上时直接执行
 */
public class WorkThreadExecutor {

    private static Handler handler;
    private static HandlerThread workThread;

    public static void post(Runnable runnable) {
        // Double-checked under the class lock so concurrent first posts start only one thread.
        if (handler == null) {
            synchronized (WorkThreadExecutor.class) {
                if (handler == null) {
                    workThread = new HandlerThread("com.rentetec.common.statistics.thread.GlobalWorkThread");
                    workThread.start();
                    handler = new Handler(workThread.getLooper());
                }
            }
        }
        Looper current = Looper.myLooper();
        // Running inline means a task posted from a worker task runs at once, before the posting
        // task continues and ahead of tasks already queued.
        if (current == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
