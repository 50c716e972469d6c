/*
 * Reports a failed load request to subscribers as what 3, carrying the VolleyError in obj so a
 * handler can inspect it.
 */
package com.rentetec.common.recommond.sdk.service;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener {

    private RecommondService service;

    ErrorResponseListener(RecommondService service) {
        this.service = service;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message message = new Message();
        message.what = 3;
        message.obj = error;
        service.sendMessage(message);
    }
}
