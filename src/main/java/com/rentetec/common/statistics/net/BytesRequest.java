/*
 * Sends the given bytes unchanged as a POST body with an octet-stream content type, and turns the
 * reply into a JSONObject for the listener. Volley calls getBody when sending,
 * parseNetworkResponse on its network thread, and deliverResponse with the parsed result.
 */
package com.rentetec.common.statistics.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * POSTs a ready-made body (the gzip bytes of the upload JSON) and parses the reply as a JSON
 * object.
 */
public class BytesRequest extends Request<JSONObject> {

    private final byte[] body;
    private final Response.Listener<JSONObject> listener;

    public BytesRequest(String url, byte[] body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public byte[] getBody() {
        // The caller's array is returned as is, so changing it before the request is sent changes
        // what goes out.
        return body;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the reply's Content-Type header, with UTF-8 when there is
            // none. The reply's cache headers travel with the result.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener is allowed, and the parsed reply is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
