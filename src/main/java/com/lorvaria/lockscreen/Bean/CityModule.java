/*
 * Builds Volley JSON requests for city lookups and adds them to the request queue inherited from
 * BaseNetModel. Both methods send a body from NetUtil.getPostDataWithPhead, wrapped by
 * DataHolder.DataHelper, and pass the caller's listeners straight to the request, so all parsing
 * stays in CityControl. One request puts a region id in the path; the other puts latitude,
 * longitude and the current time there.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.lorvaria.lockscreen.Net.BaseNetModel;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.lockscreen.TestUtil;
import com.lorvaria.lockscreen.utils.NetUtil;
import com.google.android.gms.common.data.DataHolder;

import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

public class CityModule  extends BaseNetModel  {
    private static final int CONFIG_FUNID = 101;
    private final String TAG = "devtag";

    protected CityModule(Context context) {
        super(context);
    }

    /**
     * 获取城市的信息
     * @param listener
     * @param errorListener
     */
    void getCityConfig(Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener, String id){

        // This URL uses a fixed host rather than getServerName(). The id is encoded into the path.
        String url = ServerHost.of("http://tools.example/toucher-main/api/weather/get-region/") + Uri.encode(id);
        if (TestUtil.isDebug()) {
            Log.i(TAG, url);
        }

        // Exceptions while building the body or the request are logged in debug mode and
        // swallowed, so neither listener runs.
        try {
            JSONObject jObject = NetUtil
                    .getPostDataWithPhead(mContext);
            JsonObjectRequest request = new JsonObjectRequest(
                    url, DataHolder.DataHelper
                    .wrapWithHandle(jObject), //
                    listener, errorListener);

            mRequestQueue.add(request);
        } catch (Exception e) {
            if (TestUtil.isDebug()) Log.i(TAG, "Exception" + e);
            e.printStackTrace();
        }
    }


    public void getCityIdByLocation(Location location, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // With a null location nothing is queued and neither listener is ever called.
        if (location != null) {

            String url;
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            JSONObject jObject = NetUtil
                    .getPostDataWithPhead(mContext);
            // For latitude 31.2 and longitude 121.5 the path ends in 31.2,121.5/ followed by the
            // current epoch milliseconds, which change from call to call.
            url = getServerName()
                    .concat("toucher-main/api/weather/get-by-latAndlon/")
                    .concat(lat + ",")
                    .concat(lon + "/")
                    .concat(System.currentTimeMillis() + "");

            JsonObjectRequest request = new JsonObjectRequest(
                    url, DataHolder.DataHelper
                    .wrapWithHandle(jObject), //
                    listener, errorListener);

            mRequestQueue.add(request);
        }
    }


    /**
     * Base address used only by getCityIdByLocation; getCityConfig builds its own URL.
     */
    @Override
    protected String getServerName() {
        return ServerHost.of("http://tools.example/");
    }
}
