/*
 * Caches service timing and ad settings in static fields. Each value is loaded from
 * SharedPrefsHelper on its first get and written through on set only when it changes. The period
 * defaults to 10800000, which is three hours in milliseconds; the delay and ad timeout both
 * default to 6000.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;

import com.dorlelor.adsdk.webredirect.SharedPrefsHelper;

/**
 * the service control
 */
public final class ServicePreferences {
    private static Long lastServiceTime = null;
    private static Long servicePeriod = null;
    private static Long serviceDelayTime = null;
    private static Long adTimeout = null;
    /**
     * Starts false in every process. setDebugEnabled saves the flag, but isDebugEnabled reads only
     * this field, never storage.
     */
    private static boolean debugEnabled = false;

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getLastServiceTime(Context context) {
        if(lastServiceTime == null){
            lastServiceTime = SharedPrefsHelper.getLong(context, "ps_service_last_time", 0L);
        }
        return lastServiceTime;
    }

    public static void setLastServiceTime(Context context, long time) {
        // Because the cache starts null, the first call always writes, even when time equals the
        // stored value.
        if(lastServiceTime == null || lastServiceTime != time) {
            lastServiceTime = time;
            SharedPrefsHelper.putLong(context, "ps_service_last_time", time);
        }
    }

    public static long getServicePeriod(Context context) {
        if(servicePeriod == null ){
            // cal service per 3h
            servicePeriod = SharedPrefsHelper.getLong(context, "ps_service_period",10800000L);
        }
        return servicePeriod;
    }

    public static void setServicePeriod(Context context, long period) {
        if(servicePeriod == null || servicePeriod != period) {
            servicePeriod = period;
            SharedPrefsHelper.putLong(context, "ps_service_period",period);
        }
    }

    public static long getServiceDelayTime(Context context) {
        if(serviceDelayTime == null ){
            serviceDelayTime = SharedPrefsHelper.getLong(context, "ps_service_delay_time", 6000L);
        }
        return serviceDelayTime;
    }

    public static void setServiceDelayTime(Context context, long delayTime) {
        if(serviceDelayTime == null || serviceDelayTime != delayTime) {
            serviceDelayTime = delayTime;
            SharedPrefsHelper.putLong(context,"ps_service_delay_time", delayTime);
        }
    }

    public static void setAdTimeout(Context context, long timeout) {
        if(adTimeout == null || adTimeout != timeout) {
            adTimeout = timeout;
            SharedPrefsHelper.putLong(context,"ps_ad_timeout", timeout);
        }
    }

    public static long getAdTimeout(Context context) {
        if(adTimeout == null ){
            adTimeout = SharedPrefsHelper.getLong(context, "ps_ad_timeout", 6000L);
        }
        return adTimeout;
    }

    /**
     * Unlike the other settings, the report flag has no cache: every get and set goes straight to
     * storage.
     */
    public static void setAdReport(Context context,boolean enable){
        SharedPrefsHelper.putBoolean(context,"ps_ad_report",enable);
    }

    public static boolean isAdReport(Context context){
        return SharedPrefsHelper.getBoolean(context, "ps_ad_report");
    }

    /**
     * Compared against the in-memory flag only, so setting false as the first call writes nothing.
     */
    public static void setDebugEnabled(Context context,boolean enable){
        if(debugEnabled != enable) {
            debugEnabled = enable;
            SharedPrefsHelper.putBoolean(context,"ps_ad_debug",enable);
        }
    }

    public static boolean isDebugEnabled(){
        return debugEnabled;
    }
}
