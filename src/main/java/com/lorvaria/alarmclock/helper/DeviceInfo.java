/*
 * Gathers identifiers and environment facts about the device and the app, each from its own static
 * getter with no shared state. Android id, version and language come through
 * DataHolder.DataHelper. Telephony ids come from TelephonyManager, with failures turned into empty
 * strings. Network, display and time-zone facts are read straight from system services or the JDK,
 * so callers get a value rather than an exception when a permission is missing.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.data.DataHolder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device and this app for request headers and statistics events, read from the
 * system alone (no network request).
 */
public final class DeviceInfo {
    public static String getPhoneId(Context context) {
        return DataHolder.DataHelper.getAndroidId(context);
    }

    /**
     * Empty when the system does not give the device id to this app (no READ_PHONE_STATE, or
     * API 29 and later).
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // getDeviceId throws SecurityException without the permission; the catch turns that into
        // the same empty string as a null result.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Empty under the same conditions as getImei.
     */
    public static String getImsi(Context context) {
        // getSubscriberId needs the same permission, so the same catch and null handling apply.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
            return imsi != null ? imsi : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        return DataHolder.DataHelper.getVersionName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        return DataHolder.DataHelper.getVersionCode(context, context.getPackageName());
    }

    /**
     * The language of the app's current configuration, e.g. "en".
     */
    public static String getLanguage(Context context) {
        return DataHolder.DataHelper.getLanguage(context);
    }

    /**
     * The country of the app's current configuration, e.g. "US".
     */
    @SuppressWarnings("deprecation")
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * "wifi", "mobile", or "none" without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both lead to the "none" answer below.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * The current offset from GMT, e.g. "GMT+08:00" (daylight saving included).
     */
    public static String getTimeZone(Context context) {
        // getOffset for the current instant includes daylight saving; dividing its milliseconds by
        // 60000 gives whole minutes, e.g. 28800000 ms becomes 480.
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        // The sign is taken first so that hours and minutes format as positive numbers: -330
        // minutes gives '-', 5 and 30, so the result is "GMT-05:30".
        offsetMinutes = Math.abs(offsetMinutes);
        // Locale.US keeps the digits ASCII whatever the device language is.
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * The id of the default time zone, e.g. "Asia/Shanghai".
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
