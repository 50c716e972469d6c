/*
 * Keeps a snapshot of power-related device state (running service count, battery percent, Wi-Fi,
 * mobile data, airplane mode, Bluetooth, auto-sync, GPS, screen area) and turns it into a
 * standby-time estimate through CalculateEnduranceUtil. The private constructor takes the first
 * snapshot and then registers a receiver. Most broadcasts it handles update one field, recompute
 * the estimate and broadcast it together with its change from the previous estimate. getInstance
 * needs sContext set first; release unregisters the receiver and drops the singleton, so the next
 * getInstance builds and registers a fresh one. onStartConmand forces a recompute-and-send on
 * demand.
 */
package com.lorvaria.lockscreen.lockscreen.data;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lorvaria.lockscreen.lockscreen.data.network.AirplaneMode;
import com.lorvaria.lockscreen.lockscreen.data.network.BlueTooth;
import com.lorvaria.lockscreen.lockscreen.data.network.Gps;
import com.lorvaria.lockscreen.lockscreen.data.network.MobileData;
import com.lorvaria.lockscreen.lockscreen.data.network.Wifi;
import com.lorvaria.lockscreen.lockscreen.data.setting.AutoSync;
import com.lorvaria.lockscreen.lockscreen.data.util.BatteryInfo;
import com.lorvaria.lockscreen.lockscreen.data.util.CalculateEnduranceUtil;
import com.lorvaria.lockscreen.lockscreen.data.util.DeviceScreen;
import com.lorvaria.lockscreen.lockscreen.data.util.GlobalUtil;
import com.lorvaria.lockscreen.lockscreen.data.util.SingleInstanceBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * 待机时间处理类
 */
public class EnduranceTimeHandler extends SingleInstanceBase {

    /**
     * Created and registered in the constructor; set to null only after a successful unregister,
     * so a second release skips the unregister.
     */
    private EnduranceTimeReceiver mReceiver = null;

    private int mProgramSize; //进程数量
    private int mBatteryLevel; //电池电量百分比
    private int mWifiStats; //wifi状态
    private int mGprsStats; //流量状态
    private int mPhoneStats; //手机信号状态，飞行模式时为0
    private int mBluetoothStats; //蓝牙状态
    /**
     * Package-private and written by the background thread started in initState, so it keeps its
     * default 0 until that thread has run.
     */
    int mAutoSyncStats; //自动同步
    private int mScreenBrightness; //屏幕亮度
    private double mScreenArea; //屏幕面积
    private int mGpsStats; //GPS状态

    private static EnduranceTimeHandler sInstance = null;

    /**
     * Returns null while sContext is unset; otherwise creates the instance once and reuses it
     * until release clears it.
     */
    public static EnduranceTimeHandler getInstance() {
        if(sContext == null) {
            return null;
        } else {
            if(sInstance == null) {
                sInstance = new EnduranceTimeHandler();
            }
            return sInstance;
        }
    }

    private EnduranceTimeHandler() {
        // State is read before registering, so the first recalculation triggered by a broadcast
        // already has every field filled in.
        initState();
        mReceiver = new EnduranceTimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_WIFI_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_GPRS_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_AIRPLANE_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_SCREEN_BRIGHTNESS_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_BLUETOOTH_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_AUTOSYNC_CHANGED");
        filter.addAction("com.lorvaria.chargelock.system.GO_ACTION_GPS_CHANGED");
        // The battery action is sticky, so a receiver registered for it is normally handed the
        // current battery intent right away, which triggers an early recompute and send.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("com.lorvaria.chargelock.powersave.contants.action_kill_process_finish");
        // From API 33 the flagged overload is used; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            sContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void release() {
        if(mReceiver != null) {
            try {
                // Failures from unregistering are swallowed; sInstance is cleared either way.
                sContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e) {}
        }
        sInstance = null;
    }

    /**
     * 初始化电池相关的状态
     */
    private void initState() {
        // All flags follow one convention: 1 means on and 0 means off.
        mProgramSize = GlobalUtil.getRunningAppServiceCount(sContext);

        mBatteryLevel = BatteryInfo.getLevelPercent(sContext);

        mWifiStats = 0;
        // A radio that is still enabling already counts as on.
        if(Wifi.isWifiEnabled(sContext) || Wifi.isWifiEnabling(sContext)) {
            mWifiStats = 1;
        }

        mGprsStats = 0;
        if(MobileData.isOn(sContext)) {
            mGprsStats = 1;
        }

        // The phone signal is assumed present unless airplane mode is on.
        mPhoneStats = 1;
        if(AirplaneMode.isInMode(sContext)) {
            mPhoneStats = 0;
        }

        mBluetoothStats = 0;
        final int state = BlueTooth.getState(sContext);
        // Bluetooth that is turning on counts as on, the same rule the receiver applies.
        if(state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_ON) {
            mBluetoothStats = 1;
        }
        //在后台线程读取自动同步状态
        new Thread(new Runnable() {

            // Runs off the calling thread, so the constructor returns before the auto-sync flag is
            // known.
            public void run(){
                mAutoSyncStats = 0;
                if(AutoSync.isOn(sContext)) {
                    mAutoSyncStats = 1;
                }
            }
        }).start();

        mGpsStats = 0;
        if(Gps.isSwitchOpened(sContext)) {
            mGpsStats = 1;
        }

        mScreenArea = DeviceScreen.getAreaSquareInchs(sContext);

        // Out-of-range readings fall back to 8 square inches. For example, 0.0 or 12000.0 becomes
        // 8.0, while 15.5 is kept.
        if(mScreenArea > 10000.0 || mScreenArea <= 0.0) {
            mScreenArea = 8.0;
        }
    }

    /**
     * 计算待机时间
     */
    private int calcEnduranceTime(Context context) {
        // A fresh empty list is built for every call.
        ArrayList<Map<String, Double>> arraylist = new ArrayList<Map<String, Double>>();
        return CalculateEnduranceUtil.calculateEnduranceTime(context, mBatteryLevel,
                mProgramSize, mWifiStats, mGprsStats, mPhoneStats, mBluetoothStats,
                mAutoSyncStats, mScreenBrightness, mScreenArea, mGpsStats, arraylist);
    }

    /**
     * 发送待机时间
     */
    private void sendEnduranceTime(Context context, int time, int size) {
        // A zero mLastUseTime means there is no earlier estimate, so add_time is not updated. For
        // example, a first estimate of 600 only stores 600; a next estimate of 540 sets mSaveTime
        // to 60.
        if(mLastUseTime == 0) {
            mLastUseTime = time;
        } else {
            mSaveTime = Math.abs(time - mLastUseTime);
            mLastUseTime = time;
        }
        Intent i = new Intent("com.fafa.applocker.gowidget.powersave.constants.answer_available_time");
        i.putExtra("endurance_time", time);
        // Ordinary state changes pass -1 here; only the kill-finished path forwards a real count.
        i.putExtra("kill_app_size", size);
        i.putExtra("add_time", mSaveTime);

        context.sendBroadcast(i);
    }

    /**
     * Uses the currently cached state without re-reading it from the system.
     */
    public void onStartConmand() {
        mEnduranceTime = calcEnduranceTime(sContext);
        sendEnduranceTime(sContext, mEnduranceTime, -1);
    }

    class EnduranceTimeReceiver extends BroadcastReceiver {
        private EnduranceTimeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The running service count is refreshed for every received action, including the
            // brightness action, which otherwise does nothing.
            mProgramSize = GlobalUtil.getRunningAppServiceCount(sContext);

            if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_WIFI_CHANGED")) {
                // When the extra is missing it defaults to 4, which counts as off; only 2 or 3 set
                // the flag.
                int stats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 4);
                if(stats == 3 || stats == 2) {
                    mWifiStats = 1;
                } else {
                    mWifiStats = 0;
                }
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_GPRS_CHANGED")) {
                // The status value is stored as received, without mapping it to 0 or 1.
                mGprsStats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 0);
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_AIRPLANE_CHANGED")) {
                int stats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 0);
                // A status of 1 means airplane mode is on, so the phone signal flag drops to 0.
                if(stats == 1) {
                    mPhoneStats = 0;
                } else {
                    mPhoneStats = 1;
                }
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_SCREEN_BRIGHTNESS_CHANGED")) {
                //屏幕亮度变化暂不处理
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_BLUETOOTH_CHANGED")) {
                int stats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 0);
                if(stats == BluetoothAdapter.STATE_TURNING_ON || stats == BluetoothAdapter.STATE_ON) {
                    mBluetoothStats = 1;
                } else {
                    mBluetoothStats = 0;
                }
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_AUTOSYNC_CHANGED")) {
                mAutoSyncStats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 0);
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.system.GO_ACTION_GPS_CHANGED")) {
                mGpsStats = intent.getIntExtra("com.lorvaria.chargelock.system.STATUS", 0);
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A level of 0 or a missing level ends handling without recomputing.
                final int level = intent.getIntExtra("level", 0);
                if(level == 0) {
                    return;
                }

                final int scale = intent.getIntExtra("scale", 0);

                // A zero scale also returns early, which avoids a division by zero below.
                if(scale == 0) {
                    return;
                }

                // Integer percentage that truncates. For example, level 45 with scale 50 gives 90,
                // and level 1 with scale 3 gives 33.
                int newLevel = level * 100 / scale;

                mBatteryLevel = newLevel;
                mOldLevel = newLevel;
                mEnduranceTime = calcEnduranceTime(context);
                sendEnduranceTime(context, mEnduranceTime, -1);
            } else if(action.equals("com.lorvaria.chargelock.powersave.contants.action_kill_process_finish")) {

                // Both extras are forwarded unchanged; a missing package list is passed on as
                // null.
                int kill_app_size = intent.getIntExtra("kill_app_size", 0);
                ArrayList<String> kill_apps_package_names = intent.getStringArrayListExtra("kill_apps_package_names");

                mEnduranceTime = calcEnduranceTime(context);
                // Same last-estimate bookkeeping as sendEnduranceTime, done inline because this
                // reply also carries from_kill_util and the package names.
                if(mLastUseTime == 0) {
                    mLastUseTime = mEnduranceTime;
                } else {
                    mSaveTime = Math.abs(mEnduranceTime - mLastUseTime);
                    mLastUseTime = mEnduranceTime;
                }
                Intent i = new Intent("com.fafa.applocker.gowidget.powersave.constants.answer_available_time");
                i.putExtra("endurance_time", mEnduranceTime);
                i.putExtra("kill_app_size", kill_app_size);
                i.putExtra("add_time", mSaveTime);
                i.putExtra("from_kill_util", true);
                i.putStringArrayListExtra("kill_apps_package_names", kill_apps_package_names);

                context.sendBroadcast(i);
            }
        }
    }

    /**
     * These fields persist across broadcasts. mSaveTime keeps the last nonzero-based difference,
     * and it is resent with each reply until the next estimate replaces it.
     */
    private int mOldLevel = -1;
    private int mLastUseTime = 0;
    private int mEnduranceTime;
    private int mSaveTime = 0;
}
