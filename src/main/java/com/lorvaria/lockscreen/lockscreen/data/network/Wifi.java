/*
 * Tells whether Wi-Fi is fully on or still turning on by fetching WifiManager on each call and
 * comparing getWifiState with one state constant, so while the radio starts up isWifiEnabled
 * returns false and isWifiEnabling returns true.
 */
package com.lorvaria.lockscreen.lockscreen.data.network;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wifi
 *
 */
public class Wifi {

    public static final int MAX_WIFI_RSSI = 5;

    /**
     * 获取Wifi的状态是否启用(WifiManager需要权限android.permission.ACCESS_WIFI_STATE)
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifimanager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Any other state, including disabling or unknown, gives false.
        return wifimanager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * 获取Wifi的状态是否启用中(WifiManager需要权限android.permission.ACCESS_WIFI_STATE)
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnabling(Context context) {
        WifiManager wifimanager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifimanager.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
    }

}
