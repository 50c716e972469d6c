/*
 * Builds the update-check request from a fixed service name, a config host and the context's phead
 * JSON wrapped as the body. It adds this as an EncryptedJsonRequest to the request queue inherited
 * from BaseNetworkHelper.
 */
package com.lorvaria.alarmclock.setting.update;

import android.content.Context;

import com.android.volley.Response;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.net.BaseNetworkHelper;
import com.lorvaria.alarmclock.net.EncryptedJsonRequest;

import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

public final class UpdateRequest extends BaseNetworkHelper {

    protected UpdateRequest(Context context) {
        super(context);
    }

    /**
     * Returns as soon as the request is queued; the result comes only through the two listeners
     * passed in. Exceptions thrown while building the URL or body reach the caller.
     */
    public final void requestUpdate(Response.Listener<JSONObject> response,
                                                      Response.ErrorListener errorListener) throws Exception {
        String url = ApiRequestHelper.buildCommonUrl("configcontrol_common_service", ServerHost.of("http://config.example/"));
        final  JSONObject phead = ApiRequestHelper.buildPhead(context);
        final JSONObject body = ApiRequestHelper.wrapRequestBody(phead);
        final EncryptedJsonRequest request = new EncryptedJsonRequest(
                url, body, response, errorListener);
        requestQueue.add(request);
    }
}
