/*
 * Builds one process-wide Volley queue on the first call and returns that same started instance to
 * every later caller, BaseRequester included.
 */
package com.rentetec.common.adsdk.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 用于产生request queue
 */

public final class RequestQueueProvider {

    /**
     * Created once and never cleared, so it lasts as long as the class is loaded.
     */
    private static RequestQueue requestQueue;
    private static int threadCount = 3;

    /**
     * Synchronized on the class so two first calls cannot both build and start a queue.
     */
    public synchronized static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            int threadCount = RequestQueueProvider.threadCount;
            File cacheDir = new File(context.getCacheDir(), "volley_asyn");
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            // Three network dispatcher threads serve the queue, with a disk cache in volley_asyn
            // under the app cache dir. Responses are delivered on a 3-thread scheduled pool
            // instead of the main thread, so listeners must not touch views directly.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadCount, new ExecutorDelivery(Executors
                    .newScheduledThreadPool(3)));
            queue.start();
            requestQueue = queue;
        }
        return requestQueue;
    }

}
