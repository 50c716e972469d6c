/*
 * Runs on the main thread after the overlay permission changes and brings the ringing page in line
 * with it. While the permission is held it removes and re-adds the page window, unless the current
 * wake-up's mode is 3; without the permission it only removes the window.
 */
package com.lorvaria.alarmclock.noticepage;

import com.lorvaria.alarmclock.helper.AlarmPermissionUtil;

final class AlertWindowCheckTask implements Runnable {
    private AlertWindowOpListener listener;

    AlertWindowCheckTask(AlertWindowOpListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.page.currentWakeUpInfo == null) {
            return;
        }
        boolean current = AlarmPermissionUtil.hasAlertWindowPermission(listener.page.context);
        if (current) {
            // Re-attach the page so it is shown with the newly granted overlay permission
            if (listener.page.currentWakeUpInfo.getMode() != 3) {
                listener.page.page.hide(listener.page.currentWakeUpInfo);
                listener.page.page.show(listener.page.currentWakeUpInfo);
            }
        } else {
            listener.page.page.hide(listener.page.currentWakeUpInfo);
        }
    }
}
