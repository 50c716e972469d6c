/*
 * Builds one Volley RequestQueue for the process on the first call and returns that same queue
 * afterwards. The first caller's context decides the cache directory.
 */
package com.rentetec.common.recommond.sdk.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executors;

public final class RequestQueueFactory {

    private static int THREAD_COUNT = 3;
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            int threadPoolSize = THREAD_COUNT;
            File cacheDir = new File(context.getCacheDir(), "volley_asyn");
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            // Responses and errors reach listeners on a pool of three threads through
            // ExecutorDelivery, not on the main thread, so listeners must not touch views
            // directly.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize,
                    new ExecutorDelivery(Executors.newScheduledThreadPool(3)));
            // Started once here; callers only add requests.
            queue.start();
            requestQueue = queue;
        }
        return requestQueue;
    }
}
