/*
 * Builds the one-day weather request for a region and date and adds it to the Volley queue
 * inherited from BaseNetModel. The body comes from NetUtil.getPostDataWithPhead, and the caller's
 * listeners pass through unchanged.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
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

public class WeatherModule  extends BaseNetModel  {
    private static final int CONFIG_FUNID = 101;
    private final String TAG = "devtag";

    protected WeatherModule(Context context) {
        super(context);
    }

    /**
     * 获取天气的信息
     * @param listener
     * @param errorListener
     * @param regionId 地区ID
     * @param date 日期
     */
    void getWeatherConfig(Response.Listener<JSONObject> listener,
							 Response.ErrorListener errorListener, String regionId, String date){

        // Path suffix is regionId/date, each encoded, for example region 12 and date d give "12/d".
        // A null regionId throws here, outside the try below.
        StringBuilder sb = new StringBuilder(Uri.encode(regionId));
        sb.append("/").append(Uri.encode(date));

        // The request always goes to url; urlTest has the same suffix but is only written to the
        // log in debug mode.
        String url = ServerHost.of("http://tools.example/toucher-main/api/weather/get-day-by-region/")
                + sb;
        String urlTest = "http://203.0.113.30:80/toucher-main/api/weather/get-day-by-region/"
                + sb;
        if (TestUtil.isDebug()) {
            Log.i(TAG, urlTest);
        }

        // Exceptions from building the body or request are logged in debug mode and swallowed, so
        // no listener runs and WeatherControl sends nothing.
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


    /**
     * Fixed service name that getWeatherConfig does not use.
     */
    @Override
    protected String getServerName() {
        return "configcontrol_common_service";
    }
}
