package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.data.DataHolder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device and this app for request headers and statistics events, read from the
 * system alone (no network request).
 */
public final class DeviceInfo {
    /** The product id and channel this build reports, the same values ApiRequestHelper sends. */
    private static final String APP_ID = "3012";
    private static final String SOURCE_CHANNEL = "1000";

    public static String getPhoneId(Context context) {
        return DataHolder.DataHelper.getAndroidId(context);
    }

    /**
     * Empty when the system does not give the device id to this app (no READ_PHONE_STATE, or
     * API 29 and later).
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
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

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getSourceChannel(Context context) {
        return SOURCE_CHANNEL;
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
     * "wifi", "mobile" (or another type name in lower case), or "none" without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * The address of a network interface that is reachable from the internet as it is (not a
     * private, loopback or link-local one); empty when the device sits behind a router.
     */
    public static String getWanIp() {
        for (Inet4Address address : getIpv4Addresses()) {
            byte[] bytes = address.getAddress();
            // 100.64.0.0/10 is the carriers' shared (NAT) range, not a public address.
            boolean carrierNat = (bytes[0] & 0xFF) == 100 && (bytes[1] & 0xC0) == 64;
            if (!address.isSiteLocalAddress() && !carrierNat) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    /**
     * The device's private (site-local) address on its network, or empty.
     */
    public static String getLanIp() {
        for (Inet4Address address : getIpv4Addresses()) {
            if (address.isSiteLocalAddress()) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    private static List<Inet4Address> getIpv4Addresses() {
        List<Inet4Address> result = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        result.add((Inet4Address) address);
                    }
                }
            }
        } catch (Exception e) {
            // No interface list (e.g. no network permission): no address is known.
        }
        return result;
    }

    /**
     * The current time in milliseconds, as text.
     */
    public static String getTimestamp(Context context) {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The current offset from GMT, e.g. "GMT+08:00" (daylight saving included).
     */
    public static String getTimeZone(Context context) {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * The id of the default time zone, e.g. "Asia/Shanghai".
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
