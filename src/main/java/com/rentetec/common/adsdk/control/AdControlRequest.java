/*
 * Posts a request for the latest ad control info through the shared Volley queue from
 * BaseRequester. The response or error goes straight to the listeners the caller passes in.
 */
package com.rentetec.common.adsdk.control;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.net.BaseRequester;

import org.json.JSONObject;

/**
 * 获取广告最新的控制信息
 */
public final class AdControlRequest extends BaseRequester {

    public AdControlRequest(Context context) {
        super(context);
    }

    /**
     * The body is built from phead and control_version, then passed through DataHolder.DataHelper.wrapWithHandle before
     * it is sent. JSON errors are thrown to the caller.
     */
    public void requestControl(String url, JSONObject phead, int controlVersion,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("phead", phead);
        postData.put("control_version", controlVersion);
        JSONObject requestData = DataHolder.DataHelper.wrapWithHandle(postData);

        Request<JSONObject> request = new JsonObjectRequest(url, requestData, listener, errorListener);
        // Caching is off, so each call goes to the network instead of to a stored reply.
        request.setShouldCache(false);
        // Volley adds timeout × multiplier after each failure. With these values the attempts wait
        // about 2500, 5000, 10000 and 20000 ms: one try plus 3 retries.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
        // The tag lets destroy cancel just this requester's requests.
        request.setTag(this);
        mRequestQueue.add(request);
    }
}
