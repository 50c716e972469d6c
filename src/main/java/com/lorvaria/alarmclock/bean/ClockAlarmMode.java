package com.lorvaria.alarmclock.bean;

import java.io.Serializable;

public enum ClockAlarmMode implements Serializable {

    /**
     * Only ring；
     * Vibrate only；
     * Vibrate and ring at the same time
     */
    OnlyRing(1),
    OnlyVibrate(2),
    RingAndBibrate(3);

    private int mIndex;

    private ClockAlarmMode(int index){
        this.mIndex = index;
    }

    public final int getIndex() {
        return mIndex;
    }

    /**
     * Finds the mode with the given index, or null if there is none
     */
    public static ClockAlarmMode getModeByIndex(int mode) {
        // Linear scan over the three modes, indexes 1 to 3. Any other index returns null, so
        // callers must check for it.
        for (ClockAlarmMode alarmMode : ClockAlarmMode.values()) {
            if (mode == alarmMode.getIndex()) {
                return alarmMode;
            }
        }

        return null;
    }
}
