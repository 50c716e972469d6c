/*
 * Builds the parts of a request to the common endpoint. buildCommonUrl gives the URL,
 * buildDeviceParams gathers device and app fields into a JSON object, buildPhead nests that object
 * under "phead", and wrapRequestBody puts caller data under "data" beside the handle fields. None
 * of these methods sends anything, and the only state they share is the static sessionHandle.
 */
package com.lorvaria.alarmclock.net;

import android.content.Context;
import android.os.Build;

import com.lorvaria.alarmclock.helper.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequestHelper {

	/**
	 * 请求session语柄
	 */
	private static int sessionHandle = 1; 
	
	/**
	 * hostUrl and path are joined with no separator added, so a slash has to come from one of
	 * them. For example, host "h/" and path "api" give "h/api/common?funid=101&rd=" followed by
	 * the current epoch milliseconds, which makes each call's URL different.
	 */
	public static String buildCommonUrl(String path, String hostUrl) {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append(hostUrl).append(path).append("/common?funid=101&rd=").append(System.currentTimeMillis());
		return requestBuilder.toString();
	}
	
    /**
     * 创建认证参数
     */
    public static JSONObject buildDeviceParams(Context context) {
    	JSONObject json = new JSONObject();
        // A null context gives back an empty object rather than an exception, so callers get no
        // device fields and no sign of the failure.
        if (context != null) {
            // If any put throws, filling stops at that put and the fields already added stay in
            // the object, which is still returned.
            try {
                json.put("pversion", 1);
                json.put("phoneid", DeviceInfo.getPhoneId(context));
                json.put("", DeviceInfo.getPhoneId(context));
                json.put("imei", DeviceInfo.getImei(context));
                json.put("cversionname", DeviceInfo.getVersionName(context));
                // channel, cityid, gcityid and prdid are fixed strings and are not read from the
                // device.
                json.put("channel", "1000");
                json.put("lang", DeviceInfo.getLanguage(context));
                json.put("local", DeviceInfo.getCountry(context));
                json.put("imsi", DeviceInfo.getImsi(context));
                json.put("dpi", DeviceInfo.getDpi(context));
                json.put("", Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT);
                json.put("net", DeviceInfo.getNetworkType(context));
                json.put("cversion", DeviceInfo.getVersionCode(context));
                json.put("phone", Build.MODEL);
                json.put("platform", "android");
                json.put("cityid", "-1");
                json.put("gcityid", "-1");
                json.put("prdid", "3012");
                json.put("time_zone", DeviceInfo.getTimeZone(context));
                json.put("timezoneid", DeviceInfo.getTimeZoneId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 包裹请求数据
     * @param jData
     * @return
     */
	public static JSONObject wrapRequestBody(JSONObject jData) {
		// handle is always 0. shandle takes sessionHandle, which is private and never assigned in
		// this class, so it is always 1.
		JSONObject wrappedJData = new JSONObject();
         try {
	         wrappedJData.put("handle", 0);
	         wrappedJData.put("shandle", sessionHandle);
	         wrappedJData.put("data", jData);
	         return wrappedJData;
         } catch (Exception e) {
	         e.printStackTrace();
         }
         // This line is reached only when a put fails, and the caller then gets its own data
         // unwrapped, so the shape of the result differs between success and failure.
         return jData;
	}
	
	/**
	 * 构建认证参数字段
	 * @param context
	 * @return
	 */
	public static JSONObject buildPhead(Context context) {
        // 创建认证参数
        JSONObject params = new JSONObject();
        // The device params come back even when they are empty or partial, so "phead" is set
        // unless this put itself throws.
        try {
	        params.put("phead", buildDeviceParams(context));
        } catch (JSONException e) {
	        e.printStackTrace();
        }
        return params;
	}
}
