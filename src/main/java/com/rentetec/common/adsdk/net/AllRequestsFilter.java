package com.rentetec.common.adsdk.net;

import com.android.volley.Request;
import com.android.volley.i;

/**
 * Matches every request without exception, which is how destroy selects all queued requests.
 */
final class AllRequestsFilter implements i.a {
    @Override
    public final boolean apply(Request<?> request) {
        return true;
    }
}
