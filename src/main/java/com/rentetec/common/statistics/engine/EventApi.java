/*
 * Performs the statistics engine's two network calls. fetchServerTime is a blocking
 * HttpURLConnection POST that returns the server's time string or null, used to seed the user
 * creation time. uploadEvents turns a batch of EventBean objects into one JSON body and adds it to
 * the Volley requestQueue inherited from BaseApi. It reports the outcome through the listeners it
 * is given.
 */
package com.rentetec.common.statistics.engine;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;
import com.rentetec.common.statistics.net.BaseApi;
import com.rentetec.common.statistics.net.BytesRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventApi extends BaseApi {

    public EventApi(Context context) {
        super(context);
    }

    /**
     * 从服务端获取时间
     */
    public static String fetchServerTime(String userCreateTimeUrl) {
        // Any exception is printed and leaves serverTime null, so callers get null for network
        // errors, non-200 replies and replies without status 1.
        String serverTime = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL trackUrl = new URL(userCreateTimeUrl);
            HttpURLConnection conn = (HttpURLConnection) trackUrl.openConnection();
            // Connect and read timeouts are both 30,000 ms.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Required before getOutputStream, which sends the request body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("ser-Agent", "Fiddler");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            os = conn.getOutputStream();
            JSONObject json = new JSONObject();
            // The body is an empty JSON object passed through DataHolder.DataHelper.wrapWithHandle
            // and encoded as UTF-8.
            os.write(DataHolder.DataHelper.wrapWithHandle(json).toString().getBytes("UTF-8"));
            os.flush();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                String response = DataHolder.DataHelper.readString(is, "UTF-8");
                JSONObject responseJson = new JSONObject(response);
                JSONObject resultJson = responseJson.optJSONObject("result");
                int status = resultJson.optInt("status");
                // The time comes from the top-level "time" field, not from inside "result";
                // optString yields an empty string when it is missing, which
                // InitUserCreateTimeTask treats like null.
                if (status == 1) {
                    serverTime = responseJson.optString("time");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serverTime;
    }

    public final void uploadEvents(boolean isUseJson, String statUrl, ArrayList<EventBean> events,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) throws Exception {
        // Body before wrapping: {"events": [ ... ]}, one element per bean.
        JSONArray jsonArray = EventBeanMapper.toJsonArray(events);
        JSONObject root = new JSONObject();
        root.put("events", jsonArray);

        JSONObject json = DataHolder.DataHelper.wrapWithHandle(root);
        Request<JSONObject> request;
        // isUseJson sends a JsonObjectRequest. Otherwise the JSON text is turned into bytes by
        // DataHolder.DataHelper.gzip and sent with BytesRequest.
        if (isUseJson) {
            request = new JsonObjectRequest(statUrl, json, listener, errorListener);
        } else {
            byte[] requestBody = DataHolder.DataHelper.gzip(json.toString());
            request = new BytesRequest(statUrl, requestBody, listener, errorListener);
        }
        // First timeout 2500 ms, up to 3 retries; with multiplier 1.0 Volley doubles the timeout
        // each retry: 2500, 5000, 10000, 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0f));

        // Returns once queued; the result arrives later through listener or errorListener.
        requestQueue.add(request);
    }
}
