/*
 * Volley request filter whose apply returns true for each request, so every request in a queue is
 * selected.
 */
package com.rentetec.common.adsdk.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches every request without exception.
 */
final class AllRequestsFilter implements RequestQueue.RequestFilter {
    @Override
    public final boolean apply(Request<?> request) {
        return true;
    }
}
