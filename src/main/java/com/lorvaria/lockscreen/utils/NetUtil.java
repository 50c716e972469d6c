/*
 * Builds the common request header ("phead") JSON for network posts. getPheadJson fills device,
 * locale, network and build fields from DeviceInfo and android.os.Build, plus fixed constants.
 * getPostDataWithPhead wraps that object under the "phead" key of a new post body. gethead instead
 * returns the string form of the header held by the LockScreenManager singleton.
 */
package com.lorvaria.lockscreen.utils;

import android.content.Context;

import com.lorvaria.alarmclock.helper.DeviceInfo;
import com.lorvaria.lockscreen.core.LockScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求辅助类
 */
public class NetUtil {

    private Context context;

    public NetUtil(Context context) {
        this.context = context;
    }

    public void getCity(String name) {
    }

    public void getWeather() {

    }

    public void loadWeather(String cityId) {
    }

    public static String gethead() {
        return LockScreenManager.getInstance().getPhead().toString();
    }

    /**
     * Produces {"phead": {...}}; a JSONException is only printed, so the caller still gets a
     * non-null body.
     */
    public static JSONObject getPostDataWithPhead(Context context) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("phead", getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    public static JSONObject getPheadJson(Context context) {
        JSONObject pheadJson = new JSONObject();
        // A null context yields an empty header object rather than an exception.
        if (context != null) {
            try {
                pheadJson.put("pversion", "1");
                pheadJson.put("phoneid", DeviceInfo.getPhoneId(context));
                // aid reuses the phone id, so both keys carry the same value.
                pheadJson.put("aid", DeviceInfo.getPhoneId(context));
                pheadJson.put("imei", DeviceInfo.getImei(context));
                pheadJson.put("cversionname", DeviceInfo.getVersionName(context));
                pheadJson.put("channel", "1000");
                pheadJson.put("lang", DeviceInfo.getLanguage(context));
                pheadJson.put("local", DeviceInfo.getCountry(context));
                pheadJson.put("imsi", DeviceInfo.getImsi(context));
                pheadJson.put("dpi", DeviceInfo.getDpi(context));
                // Joins release and API level with a dash, e.g. "13-33".
                pheadJson.put("sys", android.os.Build.VERSION.RELEASE + "-" + android.os.Build.VERSION.SDK_INT);
                pheadJson.put("net", DeviceInfo.getNetworkType(context));
                pheadJson.put("cversion", DeviceInfo.getVersionCode(context));
                pheadJson.put("phone", android.os.Build.MODEL);
                pheadJson.put("platform", "android");
                pheadJson.put("cityid", "-1");
                pheadJson.put("gcityid", "-1");
                pheadJson.put("prdid", "3012");
                pheadJson.put("time_zone", DeviceInfo.getTimeZone(context));
                pheadJson.put("timezoneid", DeviceInfo.getTimeZoneId());

            } catch (JSONException e) {
                // On an exception the header keeps only the keys put before it.
                e.printStackTrace();
            }
        }
        return pheadJson;
    }

}
