/*
 * Queues one Volley JSON request for the hot-trends list, with a body from
 * NetUtil.getPostDataWithPhead wrapped by DataHolder.DataHelper, and passes the caller's listeners
 * through unchanged so HotTrendControl does all the parsing.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.lorvaria.lockscreen.Net.BaseNetModel;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.lockscreen.TestUtil;
import com.lorvaria.lockscreen.utils.NetUtil;
import com.google.android.gms.common.data.DataHolder;

import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

public class HotTrendModule extends BaseNetModel {

    private static final String TAG = "devtag";

    protected HotTrendModule(Context context) {
        super(context);
    }

    /**
     * 获取HotTrend初始化数据
     * @param listener
     * @param errorListener
     */
    void getHotTrendsConfig(Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener){

        // Any exception while building the body or request is logged in debug mode and swallowed,
        // leaving both listeners uncalled.
        try {
            JSONObject jObject = NetUtil
                    .getPostDataWithPhead(mContext);

            String url = ServerHost.of("http://tools.example/toucher-main/api/hot-trends/get");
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
     * Fixed service name; getHotTrendsConfig does not use it and builds its URL through
     * ServerHost.of.
     */
    @Override
    protected String getServerName() {
        return "configcontrol_common_service";
    }
}
