package com.rentetec.common.adsdk.net;

import android.content.Context;

import com.android.volley.a.d;
import com.android.volley.a.g;
import com.android.volley.i;
import com.android.volley.m;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 用于产生request queue
 */

public final class RequestQueueProvider {

    private static i requestQueue;
    private static int threadCount = 3;

    /**
     * Synchronized so that concurrent first calls build only one queue. The context is used only
     * on the first call and ignored afterwards.
     */
    public synchronized static i getRequestQueue(Context context) {
        if (requestQueue == null) {
            int threadCount = RequestQueueProvider.threadCount;
            File cacheDir = new File(context.getCacheDir(), "volley_asyn");
            g stack = new g();
            com.android.volley.a.a network = new com.android.volley.a.a(stack);
            i queue = new i(new d(cacheDir, (byte) 0), network, threadCount, new m(Executors
                    .newScheduledThreadPool(3)));
            queue.a();
            // The queue is kept in a static field for the life of the process, and nothing here
            // releases it.
            requestQueue = queue;
        }
        return requestQueue;
    }

}
