/*
 * Holds a reminder's snooze interval in seconds behind a plain getter and setter; the setter
 * stores any int without checking it.
 */
package com.lorvaria.alarmclock.businessreminder;

/**
 * A business reminder as the reminder editor edits it: its snooze interval in seconds (300 by
 * default, as for an alarm).
 */
public final class ReminderItem {
    private int snoozeTime = 300;

    public final int getSnoozeTime() {
        return snoozeTime;
    }

    public final void setSnoozeTime(int snoozeTime) {
        this.snoozeTime = snoozeTime;
    }
}
