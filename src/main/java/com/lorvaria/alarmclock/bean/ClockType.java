package com.lorvaria.alarmclock.bean;

import java.io.Serializable;

/**
 * Alarm clock category
 */

public enum ClockType implements Serializable {

    /**
     * alarm
     * timer
     * countdow
     *
     */
    Alarm(1),
    Timer(2),
    Countdown(3);

    private int mIndex;

    private ClockType(int index){
        this.mIndex = index;
    }

    public final int getIndex() {
        return mIndex;
    }

    /**
     * Query alarm type by index value
     * No results returned null
     *
     * @param type type index
     */
    public static ClockType getTypeByIndex(int type) {
        // Indexes 1 to 3 map to Alarm, Timer and Countdown. Any other value returns null, which
        // callers must check.
        for (ClockType clockType : ClockType.values()) {
            if (type == clockType.getIndex()) {
                return clockType;
            }
        }

        return null;
    }
}
