/*
 * Fetches city records through one shared CityModule and reports each outcome to the caller's
 * Handler as a Message. Each request method hands Volley listeners to the module; the listeners
 * turn the JSON reply into CityInfo objects. They post a Message whose what is CITY_CONTROL and
 * whose arg1 is LOAD_SUCCESS or LOAD_FAILED. In requestUpdateInfo obj is a List of CityInfo, while
 * in currentCityRequest it is a single CityInfo, so the receiver has to know which request it
 * made. Callers get the instance through getInstance.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市的控制。
 *
 */
public class CityControl {


    // 城市控制的handle 的标识
    public static final int CITY_CONTROL = 17;
    // 加载成功
    public static final int LOAD_SUCCESS = 3;
    // 加载失败
    public static final int LOAD_FAILED = 2;


    /**
     * Lazily created single instance; getInstance checks it a second time under the class lock, so
     * concurrent first calls build only one object.
     */
    private static CityControl sIns;

    private final Context mContext;

    private final CityModule mNetModel;

    private CityControl(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mNetModel = new CityModule(mContext);
    }

    public static CityControl getInstance(Context context) {
        if (sIns == null) {
            synchronized (CityControl.class) {
                if (sIns == null) {
                    sIns = new CityControl(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 请求城市的信息
     *
     * @param regionId
     * @param handler
     */
    public void requestUpdateInfo(String regionId, final Handler handler) {
        // An exception thrown while the request is built or queued is printed and swallowed here,
        // and the handler then gets no message.
        try {
            mNetModel.getCityConfig(new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    List<CityInfo> clist = new ArrayList<CityInfo>();
                    JSONObject jobj = response.optJSONObject("result");
                    JSONArray jarray = response.optJSONArray("items");
                    // A missing or non-array items field counts as length 0 and is reported as
                    // LOAD_FAILED, the same as an empty array.
                    int length = jarray != null ? jarray.length() : 0;
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            try {
                                JSONObject obj = (JSONObject) jarray.get(i);
                                // Each element's country and city become one CityInfo marked as
                                // loaded; optString does not throw on a missing field, so such
                                // elements are still added.
                                CityInfo cityInfo = new CityInfo();
                                String country = obj.optString("country");
                                cityInfo.setCountry(country);
                                String region = obj.optString("city");
                                cityInfo.setRegion(region);
                                cityInfo.setLoadSuccess(true);
                                clist.add(cityInfo);
                            } catch (JSONException e) {
                                // A failing element is only printed and skipped, and the loop goes
                                // on with the rest.
                                e.printStackTrace();
                            }
                        }
                        // Sent once after the loop; for example, with 3 items of which one fails,
                        // obj is a two-element list and arg1 is LOAD_SUCCESS.
                        Message msg = new Message();
                        msg.what = CITY_CONTROL;
                        msg.obj = clist;
                        msg.arg1 = LOAD_SUCCESS;
                        handler.sendMessage(msg);
                        Log.i("devtag", "onResponse: " + clist.get(0));
                    } else {
                        Message msg = new Message();
                        msg.what = CITY_CONTROL;
                        msg.arg1 = LOAD_FAILED;
                        handler.sendMessage(msg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors also give LOAD_FAILED with no obj, so the receiver
                    // sees them exactly like an empty item list.
                    Message msg = new Message();
                    msg.what = CITY_CONTROL;
                    msg.arg1 = LOAD_FAILED;
                    handler.sendMessage(msg);
                }
            }, regionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按地理位置请求城市信息
     *
     * @param handler
     */
    public void currentCityRequest(final Handler handler, Location location) {
        // The module queues nothing for a null location, so neither listener runs and the handler
        // gets no message; this call also has no surrounding try block.
        mNetModel.getCityIdByLocation(location, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reads country and city from the top level of the reply and sends LOAD_SUCCESS
                // whatever they contain; setLoadSuccess is not called on this CityInfo.
                String country = response.optString("country");
                String region = response.optString("city");

                CityInfo cityInfo = new CityInfo();
                cityInfo.setCountry(country);
                cityInfo.setRegion(region);
                Log.i("devtag", "onResponse: " + response.toString());

                Message msg = Message.obtain();
                msg.what = CITY_CONTROL;
                msg.arg1 = LOAD_SUCCESS;
                msg.obj = cityInfo;
                handler.sendMessage(msg);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = Message.obtain();
                msg.what = CITY_CONTROL;
                msg.arg1 = LOAD_FAILED;
                handler.sendMessage(msg);
            }
        });
    }
}
