/*
 * Two clock states, each mapped to a fixed integer index so a state can be stored as a number and
 * read back.
 */
package com.lorvaria.alarmclock.bean;

import java.io.Serializable;

/**
 * Clock status
 */
public enum ClockStatus implements Serializable {

    /**
     * waittingWakeup
     * Snooze
     */
    WAIT_WAKEUP(1),
    SNOOZE(2);

    private int mIndex;

    private ClockStatus(int index){
        this.mIndex = index;
    }

    public final int getIndex() {
        return mIndex;
    }

    /**
     * Scans values() for a matching index; any value other than 1 or 2 returns null.
     */
    public static ClockStatus getClockStatus(int status) {
        for (ClockStatus alarmMode : ClockStatus.values()) {
            if (status == alarmMode.getIndex()) {
                return alarmMode;
            }
        }

        return null;
    }
}
