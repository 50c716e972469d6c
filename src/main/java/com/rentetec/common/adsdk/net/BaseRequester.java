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
     * The filter matches every request in the shared queue, not only the ones this requester
     * added.
     */
    public void destroy() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(new AllRequestsFilter());
            mRequestQueue = null;
        }
        mContext = null;
    }

}
