/*
 * Volley error callback for the config request; it discards every error and leaves the cached
 * config as it was.
 */
package com.rentetec.common.adsdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ConfigErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
