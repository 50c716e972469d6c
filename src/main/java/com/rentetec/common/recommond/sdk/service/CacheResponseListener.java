/*
 * Handles the response to a load request and turns it into a handler message for RecommondService
 * subscribers.
 */
package com.rentetec.common.recommond.sdk.service;

import android.os.Message;

import com.android.volley.Response;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;

import java.util.ArrayList;

import org.json.JSONObject;

final class CacheResponseListener implements Response.Listener {

    private RecommondService service;
    private int index;

    CacheResponseListener(RecommondService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject content = (JSONObject) response;
        JSONObject result = null;
        // Success needs a non-null body with a "result" object whose "status" is 1. For example,
        // {"result":{"status":0}}, or a body without "result", sends what 3.
        boolean success = (content != null && (result = content.optJSONObject("result")) != null && result.optInt("status") == 1);
        if (success) {
            // Unlike fetch, these items are not stored with putCached. The message is sent even
            // when the list is empty.
            ArrayList<RecommondItem> items = DataHolder.DataHelper.parseRecommendItems(content.optJSONArray("value"));
            service.filterInstalled(items);
            Message message = new Message();
            message.what = 2;
            message.obj = items;
            // arg1 echoes the requested index, and arg2 marks the items as coming fresh from the
            // network.
            message.arg1 = index;
            message.arg2 = RecommondService.SOURCE_NETWORK;
            service.sendMessage(message);
        } else {
            service.sendWhat(3);
        }
    }
}
