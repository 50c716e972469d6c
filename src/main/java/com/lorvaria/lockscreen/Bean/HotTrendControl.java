/*
 * Requests the hot-trends list through one shared HotTrendModule and posts up to five trend
 * strings to a Handler. requestUpdateInfo stores its handler in mHander for the error path, while
 * the success path uses the handler passed to that same call. release clears both the stored
 * handler and the singleton, so the next getInstance builds a new instance. Messages carry what
 * HOT_TRENDS_CONTRL and arg1 LOADING_SUCCESS or LOADING_FAIL.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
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

public class HotTrendControl {
    // 热点趋势
    public static final int HOT_TRENDS_CONTRL = 100;
    //加载成功
    public static final int LOADING_SUCCESS = 3;
    //加载失败
    public static final int LOADING_FAIL = 4;



    private static HotTrendControl sIns;

    private final Context mContext;

    private final HotTrendModule mNetModel;
    /**
     * Last handler given to requestUpdateInfo, read when an error arrives; a later call or release
     * therefore changes where, or whether, an earlier request's error is delivered.
     */
    Handler mHander;

    private HotTrendControl(Context context) {
        mContext = context.getApplicationContext();
        mNetModel = new HotTrendModule(mContext);
    }

    public static HotTrendControl getInstance(Context context) {
        if (sIns == null) {
            synchronized (HotTrendControl.class) {
                if (sIns == null) {
                    sIns = new HotTrendControl(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 请求热点趋势的信息
     * @param handler
     */
    public void requestUpdateInfo(final Handler handler) {
        mHander = handler;
        try {
            mNetModel.getHotTrendsConfig(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray hArray = response.optJSONArray("hotTrends");
                    try {
                        // A missing, non-array or empty hotTrends field sends no message at all,
                        // not LOADING_FAIL.
                        if (hArray != null && hArray.length() > 0) {
                            // With 8 entries the loop stops at i = 5 and the list holds entries 0
                            // to 4; with 3 entries it stops at 3.
                            List<String> infos = new ArrayList<String>();
                            // 最多取前5条
                            for (int i =0; i < 5 && i < hArray.length(); i++ ) {
                                String temp = null;
                                temp = (String) hArray.get(i);
                                infos.add(temp);

                            }

                            Message msg = Message.obtain();
                            msg.what = HOT_TRENDS_CONTRL;
                            msg.arg1 = LOADING_SUCCESS;
                            msg.obj = infos;
                            handler.sendMessage(msg);
                        }

                    } catch (JSONException e) {
                        // A JSONException abandons the whole list, so no message is sent.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error is logged even when no handler remains to be told.
                    Log.i("devtag", "onErrorResponse: " + error.getMessage());
                    if (mHander == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = HOT_TRENDS_CONTRL;
                    msg.arg1 = LOADING_FAIL;
                    mHander.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests already queued are not cancelled; a success reply that arrives later still goes to
     * the handler captured by its own call.
     */
    public void release() {
        mHander = null;
        sIns = null;
    }
}
