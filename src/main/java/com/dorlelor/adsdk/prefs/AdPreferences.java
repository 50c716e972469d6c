/*
 * Keeps the last report time, advertising id and user agent in static fields backed by
 * SharedPrefsHelper. Each getter reads storage on first use and then serves the cached value. Each
 * setter writes only when the value differs from the cache. The state is process-wide, so all
 * callers see the same values.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.webredirect.SharedPrefsHelper;

/**
 * Persistent state information
 */
public final class AdPreferences {
    private static Long lastReportTime = null;
    private static String advertisingId = null;
    private static String userAgent = null;

    public static long getLastReportTime(Context context) {
        // Reads storage only while the cache is null; the result is 0 when nothing was saved.
        if(lastReportTime == null){
            lastReportTime = SharedPrefsHelper.getLong(context, "key_last_report_time", 0L);
        }
        return lastReportTime;
    }

    public static void setLastReportTime(Context context, long time) {
        if(lastReportTime == null || lastReportTime != time) {
            lastReportTime = time;
            SharedPrefsHelper.putLong(context, "key_last_report_time", time);
        }
    }

    public static void setAdvertisingId(Context context, String advertisingId) {
        if(AdPreferences.advertisingId == null || !TextUtils.equals(AdPreferences.advertisingId, advertisingId)){
            AdPreferences.advertisingId = advertisingId;
            SharedPrefsHelper.putString(context, "key_advertising_id",advertisingId);
        }
    }

    public static String getAdvertisingId(Context context) {
        // An empty cached value triggers a new storage read on every call, so an id that was never
        // saved costs one read per call.
        if(TextUtils.isEmpty(advertisingId)){
            advertisingId = SharedPrefsHelper.getString(context, "key_advertising_id", "");
        }
        return advertisingId;
    }

    public static void setUserAgent(Context context, String userAgent) {
        // An empty cache always writes, even when the new value is also empty.
        if(TextUtils.isEmpty(AdPreferences.userAgent) || !TextUtils.equals(AdPreferences.userAgent, userAgent)){
            AdPreferences.userAgent = userAgent;
            SharedPrefsHelper.putString(context, "key_user_agent",userAgent);
        }
    }

    public static String getUserAgent(Context context) {
        if(TextUtils.isEmpty(userAgent)){
            userAgent = SharedPrefsHelper.getString(context, "key_user_agent","");
        }
        return userAgent;
    }
}
