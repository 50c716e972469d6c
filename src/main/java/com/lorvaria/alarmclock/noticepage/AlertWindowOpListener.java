/*
 * Watches app-op changes but reacts only to the "android:system_alert_window" op for this app's
 * own package, and only while a wake-up is current. Each matching change posts an
 * AlertWindowCheckTask to the main looper, where the page window is added or removed.
 */
package com.lorvaria.alarmclock.noticepage;

import android.app.AppOpsManager;
import android.os.Handler;
import android.os.Looper;

final class AlertWindowOpListener implements AppOpsManager.OnOpChangedListener
{
    final NoticePageManager page;

    AlertWindowOpListener(NoticePageManager page)
    {
        this.page = page;
    }

    @Override
    public final void onOpChanged(String op, String packageName)
    {
        if (page.context == null || !packageName.equals(page.context.getPackageName()) || !op.equals("android:system_alert_window") || page.currentWakeUpInfo == null)
        {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AlertWindowCheckTask(this));
    }
}
