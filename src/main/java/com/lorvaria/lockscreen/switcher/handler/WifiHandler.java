/*
 * Drives a lock-screen Wi-Fi toggle through WifiManager. The constructor registers a receiver for
 * Wi-Fi state changes that calls broadCastState. switchState flips Wi-Fi based on isWifiEnabled;
 * if the change is refused with a SecurityException, it opens the system Wi-Fi settings screen
 * instead. getState maps the Wi-Fi state to 1, 0 or -1, and cleanUp unregisters the receiver.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.lorvaria.lockscreen.utils.AppUtils;
import com.orhanobut.logger.b;

class WifiHandler extends BaseSwitchHandler implements ISwitcherable {
    private static final String TAG = "WifiHandler";

    private static final String SYSTEM_SETTING_PKG = "com.android.settings";

    private static final String SYSTEM_SETTING_CLASS = "com.android.settings.wifi.WifiSettings";

    private Context mContext;

    private WiFiStateReceiver mReciver;
    private WifiManager mWiFiManager;


    public WifiHandler(Context context) {
        mContext = context;

        mWiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        mReciver = new WiFiStateReceiver();
        context.registerReceiver(mReciver, filter);

    }

    @Override
    public void switchState() {

        // Returns without action when the Wi-Fi service or context is unavailable, so a tap does
        // nothing.
        if (mWiFiManager == null || mContext == null) {
            return;
        }
        if (mWiFiManager.isWifiEnabled()) {
            try {
                mWiFiManager.setWifiEnabled(false);
            } catch (SecurityException ex) {
                b.a(TAG).b(ex.getMessage());
                try {
                    // The settings screen is started by explicit component. If that activity does
                    // not exist, ActivityNotFoundException is caught and nothing more happens.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setClassName(SYSTEM_SETTING_PKG,
                            SYSTEM_SETTING_CLASS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    b.a(TAG).b(e.getMessage());

                }
            }
        } else {
            try {
                mWiFiManager.setWifiEnabled(true);
            } catch (SecurityException e) {
                // This is the same settings fallback as in the disable branch, used here when
                // enabling is refused.
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setClassName(SYSTEM_SETTING_PKG,
                            SYSTEM_SETTING_CLASS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    b.a(TAG).b(e1.getMessage());
                }
            }
        }
    }

    @Override
    public void cleanUp() {
        if (mReciver != null) {
            mContext.unregisterReceiver(mReciver);
            // Nulling the receiver makes a repeated cleanUp a no-op.
            mReciver = null;
        }
    }

    class WiFiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action matches either by identical reference or by equals; either way the state
            // is rebroadcast.
            if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION
                    || intent.getAction().equals(
                    WifiManager.WIFI_STATE_CHANGED_ACTION)
                    ) {
                broadCastState();
            }
        }
    }

    @Override
    public int getState() {
        int state = mWiFiManager.getWifiState();
        // Enabled gives 1, and disabled or unknown give 0. The enabling and disabling transitions
        // fall to the default branch and give -1, which SwitchDataFactory draws as disabled.
        switch (state) {
            case WifiManager.WIFI_STATE_ENABLED:
                return 1;
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_UNKNOWN:
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public int getSwitchType() {
        // This 1 must match the Wi-Fi id used in SwitchDataFactory and SwitchHandlerFactory.
        return 1;
    }

    @Override
    public void gotoSystemSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(mContext, intent);

    }
}
