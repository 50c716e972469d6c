/*
 * Sends recommendation requests as JSON POST bodies on the shared queue; responses go to the given
 * listeners.
 */
package com.rentetec.common.recommond.sdk.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.recommond.sdk.net.VolleyClient;

import org.json.JSONObject;

public final class RecommondRequester extends VolleyClient {

    public RecommondRequester(Context context) {
        super(context);
    }

    public final void request(String url, int index, JSONObject pHead, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Body before wrapping is {"phead": pHead, "recommandindex": index}. JSONObject.put or the
        // wrapping can throw, and callers catch that.
        JSONObject content = new JSONObject();
        content.put("phead", pHead);
        content.put("recommandindex", index);
        content = DataHolder.DataHelper.wrapWithHandle(content);
        Request<JSONObject> request = new JsonObjectRequest(url, content, listener, errorListener);
        // Volley's response cache is bypassed, so each request reaches the server.
        request.setShouldCache(false);
        // The first timeout is 2500 ms, with up to 3 retries. With multiplier 1.0 the timeout
        // doubles on each retry: 2500, 5000, 10000, then 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0f));
        queue.add(request);
    }
}
