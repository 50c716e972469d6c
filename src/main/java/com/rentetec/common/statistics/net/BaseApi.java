/*
 * Gives statistics API subclasses the application context and the shared Volley RequestQueue, both
 * set once in the constructor.
 */
package com.rentetec.common.statistics.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.rentetec.common.recommond.sdk.net.RequestQueueFactory;

/**
 * Base of the statistics network APIs: holds the application context and the shared Volley queue.
 */
public abstract class BaseApi {

    protected Context context;
    protected RequestQueue requestQueue;

    protected BaseApi(Context context) {
        // The queue is fetched with the application context, so it does not depend on the lifetime
        // of the caller's context.
        this.context = context.getApplicationContext();
        requestQueue = RequestQueueFactory.getRequestQueue(this.context);
    }
}
