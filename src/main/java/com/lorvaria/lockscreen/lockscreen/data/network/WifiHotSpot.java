/*
 * Reports whether the Wi-Fi hotspot is on by calling WifiManager's isWifiApEnabled through
 * reflection, looking the method up by name at runtime. isOn first runs initMethods, which scans
 * the manager's public methods once and caches the matches in static fields guarded by sIsInited;
 * later calls reuse that cache. Any failure along the way, from a low API level to a missing
 * method or a throwing invoke, leaves the result false.
 */
package com.lorvaria.lockscreen.lockscreen.data.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

public class WifiHotSpot {

    private static boolean sIsInited = false;

    private static Method sIsWifiApEnabled = null;
    private static Method sSetWifiApEnabled = null;
    private static Method sGetWifiApConfiguration = null;
    private static Method sGetWifiApState = null;

    public static final int WIFI_AP_STATE_FAILED_14 = 14;

    /**
     * 热点是否可用
     *
     * @param context
     * @return true / false
     */
    public static boolean isOn(Context context) {
        boolean returnValue = false;

        // API level 7 and below return false without touching WifiManager.
        if (Build.VERSION.SDK_INT <= 7) {
            return returnValue;
        }

        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (!initMethods(wifi)) {
            return returnValue;
        }

        if (sIsWifiApEnabled != null) {
            Boolean bool = false;
            try {
                // The invoke result is cast to Boolean; an exception is printed and the false
                // default is kept.
                bool = ((Boolean) sIsWifiApEnabled.invoke(wifi));
                returnValue = bool.booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return returnValue;
    }

    /**
     * 获取WifiManager的所有方法
     *
     * @param wifi WifiManager
     * @return true / false
     */
    private static boolean initMethods(WifiManager wifi) {
        if (sIsInited) {
            return true;
        }
        if (wifi == null) {
            return false;
        }
        Method[] methods = wifi.getClass().getMethods();
        if (methods == null) {
            return false;
        }

        // Matching is by name alone, so if several overloads share a name, the last one in
        // getMethods order is kept.
        for (Method m : methods) {

            if (m.getName().equals("isWifiApEnabled")) {
                sIsWifiApEnabled = m;
                continue;
            }
            if (m.getName().equals("setWifiApEnabled")) {
                sSetWifiApEnabled = m;
                continue;
            }
            if (m.getName().equals("getWifiApConfiguration")) {
                sGetWifiApConfiguration = m;
                continue;
            }

            if (m.getName().equals("getWifiApState")) {
                sGetWifiApState = m;
                continue;
            }
        }

        // The flag is set even when no name matched, so later calls skip the scan and isOn keeps
        // returning false.
        sIsInited = true;
        return true;
    }
}
