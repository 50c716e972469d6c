/*
 * Turns any Volley error from fetch into a plain onFailure call. The error itself is not passed
 * on, and nothing happens when the callback is null.
 */
package com.rentetec.common.recommond.sdk.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentetec.common.recommond.sdk.callback.RecommondCallback;

final class FetchErrorListener implements Response.ErrorListener {

    private RecommondCallback callback;

    FetchErrorListener(RecommondCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
