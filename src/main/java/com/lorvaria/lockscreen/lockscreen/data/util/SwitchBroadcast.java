/*
 * Turns system state changes into the app's own broadcasts, each an Intent with a GO_ACTION action
 * and an int STATUS extra. Receiver maps incoming system actions, and GPSObserver and GPRSObserver
 * map content changes, onto sendOwnBroadcast. sendOwnBroadcast sends through the application
 * context captured in the constructor. Most states go out as ON or OFF, read from the incoming
 * intent or by querying the current setting, while wifi and bluetooth forward the system's own
 * state value.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.lorvaria.lockscreen.lockscreen.data.network.Gps;
import com.lorvaria.lockscreen.lockscreen.data.network.MobileData;
import com.lorvaria.lockscreen.lockscreen.data.network.WifiHotSpot;
import com.lorvaria.lockscreen.lockscreen.data.setting.VolumeInfo;

/**
 * 业务描述：系统状态改变通知
 * 功能列表：提供wifi,移动网络开关，wifi热点，蓝牙，震动，铃声，飞行模式，屏幕，GPS的状态监听
 */
public class SwitchBroadcast {
    private Context mContext;

    public SwitchBroadcast(Context context) {
        // The application context is kept, so sends do not depend on the lifetime of the caller's
        // context.
        mContext = context.getApplicationContext();
    }

    /**
     * Extra key under which every broadcast from this class carries its int state.
     */
    public static final String STATUS = "com.lorvaria.chargelock.system.STATUS";/*广播对象的关键字*/
    public static final String GO_ACTION_WIFI_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_WIFI_CHANGED";/*自定义WIFI广播*/
    public static final String GO_ACTION_GPRS_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_GPRS_CHANGED";/*自定义数据流量广播*/
    public static final String GO_ACTION_BLUETOOTH_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_BLUETOOTH_CHANGED";/*自定义蓝牙广播*/
    public static final String GO_ACTION_GPS_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_GPS_CHANGED";/*自定义GPS广播*/
    public static final String GO_ACTION_WIFI_HOTSPOT_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_WIFI_HOTSPOT_CHANGED";/*自定义WIFI热点广播*/
    public static final String GO_ACTION_SCREEN_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_SCREEN_CHANGED";/*自定义屏幕广播*/
    public static final String GO_ACTION_SCREEN_BRIGHTNESS_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_SCREEN_BRIGHTNESS_CHANGED";/*自定义屏幕亮度广播*/
    public static final String GO_ACTION_VIBRATE_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_VIBRATE_CHANGED";/*自定义震动广播*/
    public static final String GO_ACTION_AUTOSYNC_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_AUTOSYNC_CHANGED";/*自定义自动同步广播*/
    public static final String GO_ACTION_RINGER_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_RINGER_CHANGED";/*自定义铃声广播*/
    public static final String GO_ACTION_AIRPLANE_CHANGED = "com.lorvaria.chargelock.system.GO_ACTION_AIRPLANE_CHANGED";/*自定义飞行模式广播*/
    
    /**
     * Values sent for on/off states; wifi and bluetooth broadcasts use the system's own state
     * constants instead.
     */
    public static final int ON = 1;/*广播对象状态中的开*/
    public static final int OFF = 0;/*广播对象状态中的关*/

    private void sendOwnBroadcast(String action, int status) {
        // A null or empty action sends nothing.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            intent.putExtra(STATUS, status);
            mContext.sendBroadcast(intent);
        }
    }

    class Receiver extends BroadcastReceiver {

        private Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than those tested below produce no broadcast.
            String action = intent.getAction();
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Wifi forwards the raw WifiManager state, such as enabling or disabled, so
                // receivers of GO_ACTION_WIFI_CHANGED must compare against WifiManager constants,
                // not ON and OFF.
                int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (-1 != wifi_state) {
                    sendOwnBroadcast(GO_ACTION_WIFI_CHANGED, wifi_state);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Bluetooth likewise forwards the BluetoothAdapter state; a missing extra reads as
                // -1 and is not forwarded.
                int bluetooth_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (-1 != bluetooth_state) {
                    sendOwnBroadcast(GO_ACTION_BLUETOOTH_CHANGED, bluetooth_state);
                }
            } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                // The hotspot state is queried from WifiHotSpot rather than read from the intent,
                // so the broadcast reflects the state when handled.
                final boolean enabled = WifiHotSpot.isOn(context);
                if (enabled) {
                    sendOwnBroadcast(GO_ACTION_WIFI_HOTSPOT_CHANGED, ON);
                } else {
                    sendOwnBroadcast(GO_ACTION_WIFI_HOTSPOT_CHANGED, OFF);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                sendOwnBroadcast(GO_ACTION_SCREEN_CHANGED, OFF);
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                sendOwnBroadcast(GO_ACTION_SCREEN_CHANGED, ON);
            }
            else if(action.equals(AudioManager.VIBRATE_SETTING_CHANGED_ACTION)){
                // Vibrate and ringer states are read back through VolumeInfo, not from the intent.
                if(VolumeInfo.isVibrateOn(context)){
                    sendOwnBroadcast(GO_ACTION_VIBRATE_CHANGED, ON);
                }else{
                    sendOwnBroadcast(GO_ACTION_VIBRATE_CHANGED, OFF);
                }
            }
            else if(action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)){
                if(VolumeInfo.isRingerOn(context)){
                    sendOwnBroadcast(GO_ACTION_RINGER_CHANGED, ON);
                }else{
                    sendOwnBroadcast(GO_ACTION_RINGER_CHANGED, OFF);
                }
            }
            else if(action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)){
                // A missing state extra defaults to false and is reported as OFF.
                boolean state = intent.getBooleanExtra("state",false);
                if(state){
                    sendOwnBroadcast(GO_ACTION_AIRPLANE_CHANGED, ON);
                }else{
                    sendOwnBroadcast(GO_ACTION_AIRPLANE_CHANGED, OFF);
                }
            }
        }
    }

    /*
    GPS内容观察者；
     */
    class GPSObserver extends ContentObserver {

        public GPSObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // onChange rereads the current GPS setting, so a notification sends the current state,
            // which may equal the last one sent.
            if (Gps.isSwitchOpened(mContext)) {
                sendOwnBroadcast(GO_ACTION_GPS_CHANGED, ON);
            }else{
                sendOwnBroadcast(GO_ACTION_GPS_CHANGED, OFF);
            }
        }

    }

    /*
    GPRS内容观察者；
     */
    class GPRSObserver extends ContentObserver {

        public GPRSObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Same pattern for mobile data: the state is queried through MobileData on each
            // change.
            if (MobileData.isOn(mContext)) {
                sendOwnBroadcast(GO_ACTION_GPRS_CHANGED, ON);
            }else{
                sendOwnBroadcast(GO_ACTION_GPRS_CHANGED, OFF);
            }
        }

    }
}
