/*
 * Ends a countdown on the main looper 500 ms after it reaches zero. It clears the countdown
 * notification, then posts a time-up notification if the keyguard is locked or opens
 * TimeUpDialogActivity if not, records a finish event and stops the service.
 */
package com.lorvaria.alarmclock.countdown;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.alarmclock.countdown.view.CountdownNotification;
import com.lorvaria.alarmclock.countdown.view.CountdownTimeUpNotification;
import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

final class TimeUpTask implements Runnable {
    private CountdownService service;

    TimeUpTask(CountdownService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CountdownNotification.cancelAll(service.getApplicationContext());
        boolean isLocked =
                ((KeyguardManager) service.getApplicationContext().getSystemService(
                        Context.KEYGUARD_SERVICE)).isKeyguardLocked();
        if (isLocked) {
            CountdownTimeUpNotification.notify(service.getApplicationContext(),
                    service.getString(R.string.app_name), 1);
        } else {
            Intent intent = new Intent();
            // Required because the activity is started from a service context, which has no task
            // of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(service.getApplicationContext(), TimeUpDialogActivity.class);
            service.startActivity(intent);
            CountdownNotification.cancelAll(service.getApplicationContext());
        }

        DataHolder.DataHelper.trackClick(service.getApplicationContext(), "Timer Page",
                "Timer Finish", null);
        service.stopSelf();
    }
}
