/*
 * Handles the response to RecommondService.fetch. On success it drops items whose packages are
 * installed, caches a non-empty list and hands the list to the callback; otherwise it reports
 * failure.
 */
package com.rentetec.common.recommond.sdk.service;

import com.android.volley.Response;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.rentetec.common.recommond.sdk.callback.RecommondCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class FetchResponseListener implements Response.Listener {

    private RecommondService service;
    private int index;
    private RecommondCallback callback;

    FetchResponseListener(RecommondService service, RecommondCallback callback) {
        this.service = service;
        // Fixed at 1 because fetch always requests index 1, so a later load(1, ...) finds these
        // items in the cache.
        this.index = 1;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject content = (JSONObject) response;
        JSONObject result = null;
        boolean success = (content != null && (result = content.optJSONObject("result")) != null && result.optInt("status") == 1);
        if (success) {
            ArrayList<RecommondItem> items = DataHolder.DataHelper.parseRecommendItems(content.optJSONArray("value"));
            service.filterInstalled(items);
            // Empty or null lists are not cached, so load keeps going to the network for that
            // index.
            if (items != null && !items.isEmpty()) {
                service.putCached(index, items);
            }
            if (callback != null) {
                // Runs on the Volley delivery pool, so the callback is called off the main thread.
                callback.onSuccess(items);
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }
}
