package com.lorvaria.alarmclock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.alarmclock.main.AlarmClockService;

import java.util.List;

/**
 * Checks for and starts AlarmClockService.
 */
public final class ClockServiceHelper {

    public static boolean isRunning(Context context) {
        // Only the first 100 running services are checked, as DataHelper.isServiceRunning does for
        // the countdown service.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(100);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo info : runningServices) {
                if (info.service.getClassName().equals(AlarmClockService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AlarmClockService.class));
    }
}
