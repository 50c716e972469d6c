/*
 * Success handler for the config request. It unwraps the response and hands the config to
 * AdManager.saveConfig, which posts a CacheUpdateTask.
 */
package com.rentetec.common.adsdk;

import com.android.volley.Response;

import org.json.JSONObject;

final class ConfigResponseListener implements Response.Listener {
    private ConfigRequestTask requestTask;

    ConfigResponseListener(ConfigRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        if (json == null) return;
        JSONObject result = json.optJSONObject("result");
        // The body is accepted only when result.status is exactly 1. A missing result drops it,
        // and so does a missing status, because optInt then returns 0. The config itself is read
        // from the top-level value object, not from result.
        if (result == null || result.optInt("status") != 1) return;
        JSONObject data = json.optJSONObject("value");
        if (data == null) return;
        requestTask.manager.saveConfig(data);
    }
}
