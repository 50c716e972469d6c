package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.android.volley.k;
import com.android.volley.l;
import com.lorvaria.lockscreen.Net.BaseNetDataUtils;
import com.lorvaria.lockscreen.Net.BaseNetModel;
import com.lorvaria.lockscreen.Net.CommonJsonObjectRequest;
import com.lorvaria.lockscreen.TestUtil;

import org.json.JSONObject;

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
    void getCityConfig(l<JSONObject> listener,
                       k errorListener, String id){

        // This URL uses a fixed host rather than getServerName(). The id is appended as given.
        String url = "http://tools.example/toucher-main/api/weather/get-region/" + id;
        if (TestUtil.isDebug()) {
            Log.i(TAG, url);
        }

        // An exception while building or queuing is logged and swallowed, so neither listener is
        // called.
        try {
            JSONObject jObject = BaseNetDataUtils
                    .getPostDataWithPhead(mContext);
            CommonJsonObjectRequest request = new CommonJsonObjectRequest(
                    url, BaseNetDataUtils
                    .getParamJsonObject(jObject), //
                    listener, errorListener);

            mRequestQueue.a(request);
        } catch (Exception e) {
            if (TestUtil.isDebug()) Log.i(TAG, "Exception" + e);
            e.printStackTrace();
        }
    }


    public void getCityIdByLocation(Location location, l<JSONObject> listener, k errorListener) {
        // A null location sends no request, so neither callback runs and the handler gets no
        // message.
        if (location != null) {

            String url;
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            JSONObject jObject = BaseNetDataUtils
                    .getPostDataWithPhead(mContext);
            url = getServerName()
                    .concat("toucher-main/api/weather/get-by-latAndlon/")
                    .concat(lat + ",")
                    .concat(lon + "/")
                    .concat(System.currentTimeMillis() + "");

            CommonJsonObjectRequest request = new CommonJsonObjectRequest(
                    url, BaseNetDataUtils
                    .getParamJsonObject(jObject), //
                    listener, errorListener);

            mRequestQueue.a(request);
        }
    }


    @Override
    protected String getServerName() {
        return "http://tools.example/";
    }
}
