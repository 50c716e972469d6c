package com.rentetec.common.adsdk.net;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class BaseRequester {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    /**
     * All requesters share the single queue from RequestQueueProvider.
     */
    protected BaseRequester(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = RequestQueueProvider.getRequestQueue(mContext);
    }

    /**
     * Cancels only the requests that this requester added (each is tagged with it); the other
     * requesters' requests in the shared queue go on.
     */
    public void destroy() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue = null;
        }
        mContext = null;
    }

}
