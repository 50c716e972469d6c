/*
 * Long-running service that watches system power and screen broadcasts, plus the lock screen
 * module's own setting broadcasts, and opens LockScreenActivity when the screen goes off. Battery
 * and power events go to the shared LockerScreenController, which onScreenOff later asks whether
 * the device is charging. Setting and type broadcasts update two flags that onCreate first loads
 * from LockScreenPreferenceController, and endurance time broadcasts are also passed to the
 * controller. Receivers are registered in onCreate and unregistered in onDestroy, and
 * EnduranceTimeHandler is started and released along with the service.
 */
package com.lorvaria.lockscreen.appmonitor;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;
import com.lorvaria.lockscreen.lockscreen.LockerScreenController;
import com.lorvaria.lockscreen.lockscreen.data.EnduranceTimeHandler;
import com.lorvaria.lockscreen.lockscreen.data.util.Const;
import com.lorvaria.lockscreen.lockscreen.data.util.SingleInstanceBase;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;

/**
 * 锁屏监听服务：监听亮灭屏、充电和电量变化，以及锁屏设置/类型变化的广播，
 * 在接通电源或灭屏时打开锁屏界面。
 */
public class LockScreenMonitorService extends Service {

    /**
     * These action names and their extras, charge_screen_shown and is_charge_screen, must match
     * what senders use, or the flags keep their loaded values.
     */
    private static final String ACTION_SETTING_CHANGE = "action.lock_screen_setting_change";
    private static final String ACTION_TYPE_CHANGE = "action.lock_screen_type_change";

    private LockerScreenController mController;
    /**
     * 是否显示充电锁屏（来自设置，随 action.lock_screen_setting_change 更新）
     */
    boolean mShowChargeScreen;
    /**
     * 锁屏类型：true 为只在充电时显示的充电锁屏（随 action.lock_screen_type_change 更新）
     */
    boolean mIsChargeScreen;

    private final BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // registerReceiver delivers the current sticky battery intent at once, so the
            // controller gets a battery state right after onCreate.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                mController.receiveBatteryChanged(intent);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // The charging flag is set before receivePowerConnected, so the controller already
                // counts as charging while it handles the event.
                mController.setIsCharging(true);
                mController.receivePowerConnected();
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                mController.setIsCharging(false);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            }
        }
    };

    private final BroadcastReceiver mSettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SETTING_CHANGE.equals(intent.getAction())) {
                // The current value is used as the default, so a broadcast without the extra
                // leaves the flag unchanged.
                mShowChargeScreen = intent.getBooleanExtra("charge_screen_shown", mShowChargeScreen);
            } else if (ACTION_TYPE_CHANGE.equals(intent.getAction())) {
                mIsChargeScreen = intent.getBooleanExtra("is_charge_screen", mIsChargeScreen);
            }
        }
    };

    /**
     * 续航时间：EnduranceTimeHandler 随电量变化算出的可用时间（分钟），交给充电页显示
     */
    private final BroadcastReceiver mAvailableTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra sets the available time to 0.
            mController.setAvailableTime(intent.getIntExtra("endurance_time", 0));
        }
    };

    public static void launch(Context context) {
        try {
            context.startService(new Intent(context, LockScreenMonitorService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses to start a background service while the app is in the background
            // (e.g. LockScreenManager.init from a process started for an alarm); the next launch
            // from the foreground starts it.
            e.printStackTrace();
        }
    }

    public static boolean isRunning(Context context) {
        // On newer Android, getRunningServices returns only the caller's own services, which is
        // enough here because only this app's service is looked for.
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (LockScreenMonitorService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mController = LockerScreenController.getInstance(this);
        LockScreenPreferenceController prefs = LockScreenPreferenceController.getInstance(getApplicationContext());
        mShowChargeScreen = prefs.shownChargeScreen();
        mIsChargeScreen = prefs.isChargeScreen();

        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        systemFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        systemFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        systemFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mSystemReceiver, systemFilter);

        // 锁屏模块自己的广播，category 为本应用包名
        IntentFilter settingFilter = new IntentFilter();
        settingFilter.addAction(ACTION_SETTING_CHANGE);
        settingFilter.addAction(ACTION_TYPE_CHANGE);
        settingFilter.addCategory(getPackageName());
        IntentFilter timeFilter = new IntentFilter(Const.ACTION_ANSWER_AVAILABLE_TIME);
        // On Android 13 and later the exported state is given explicitly; not exported means only
        // this app's broadcasts reach these two receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSettingReceiver, settingFilter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mAvailableTimeReceiver, timeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSettingReceiver, settingFilter);
            registerReceiver(mAvailableTimeReceiver, timeFilter);
        }
        SingleInstanceBase.registerContext(this);
        EnduranceTimeHandler.getInstance().onStartConmand();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // registers the receivers again; the intent may be null on restart, but it is unused here.
        return START_STICKY;
    }

    /**
     * 灭屏时打开锁屏：需开启显示；充电锁屏类型只在充电中显示。锁屏已在运行时不重复打开。
     */
    void onScreenOff() {
        // The running check stops a second activity from being stacked when the screen turns off
        // again. Example: with showing enabled, the charge-only type and the controller not
        // charging, the next check returns and nothing opens.
        if (!mShowChargeScreen || LockScreenManager.getInstance().isLockScreenRunning()) {
            return;
        }
        if (mIsChargeScreen && !mController.isCharging()) {
            return;
        }
        Intent intent = new Intent(this, LockScreenActivity.class);
        // A service context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate must be unregistered here, or the service leaks it.
        unregisterReceiver(mSystemReceiver);
        unregisterReceiver(mSettingReceiver);
        unregisterReceiver(mAvailableTimeReceiver);
        EnduranceTimeHandler.getInstance().release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
