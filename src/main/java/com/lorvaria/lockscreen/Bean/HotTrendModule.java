package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.util.Log;

import com.android.volley.k;
import com.android.volley.l;
import com.lorvaria.lockscreen.Net.BaseNetDataUtils;
import com.lorvaria.lockscreen.Net.BaseNetModel;
import com.lorvaria.lockscreen.Net.CommonJsonObjectRequest;
import com.lorvaria.lockscreen.TestUtil;

import org.json.JSONObject;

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
    void getHotTrendsConfig(l<JSONObject> listener,
                       k errorListener){

        try {
            JSONObject jObject = BaseNetDataUtils
                    .getPostDataWithPhead(mContext);

            // The URL is fixed and does not use getServerName().
            String url = "http://tools.example/toucher-main/api/hot-trends/get";
            CommonJsonObjectRequest request = new CommonJsonObjectRequest(
                    url, BaseNetDataUtils
                    .getParamJsonObject(jObject), //
                    listener, errorListener);

            mRequestQueue.a(request);
        } catch (Exception e) {
            // Failures here are logged and swallowed, so neither listener is called.
            if (TestUtil.isDebug()) Log.i(TAG, "Exception" + e);
            e.printStackTrace();
        }
    }

    @Override
    protected String getServerName() {
        return "configcontrol_common_service";
    }
}
