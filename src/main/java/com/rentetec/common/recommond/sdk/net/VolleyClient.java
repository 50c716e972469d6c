/*
 * Base for network clients: it keeps the application context and the shared request queue, which
 * subclasses use to add requests.
 */
package com.rentetec.common.recommond.sdk.net;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class VolleyClient {

    private Context context;
    protected RequestQueue queue;

    protected VolleyClient(Context context) {
        this.context = context.getApplicationContext();
        queue = RequestQueueFactory.getRequestQueue(this.context);
    }
}
