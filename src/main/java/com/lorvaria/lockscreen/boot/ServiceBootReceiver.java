/*
 * Receiver that starts LockScreenMonitorService for whatever broadcast it is registered for. It
 * checks isRunning first, so a service that is already running is not launched again.
 */
package com.lorvaria.lockscreen.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.lockscreen.appmonitor.LockScreenMonitorService;

public class ServiceBootReceiver extends BroadcastReceiver {
    public ServiceBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LockScreenMonitorService.isRunning(context)) {
            LockScreenMonitorService.launch(context);
        }
    }
}
