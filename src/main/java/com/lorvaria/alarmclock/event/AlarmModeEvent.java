package com.lorvaria.alarmclock.event;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;

/**
 * Carries a mode number together with the clock it concerns; both are set once in the constructor
 * and have no setters.
 */
public final class AlarmModeEvent {
    private int mMode;
    private ClockBaseInfo mClock;

    public AlarmModeEvent(int mode, ClockBaseInfo info) {
        mMode = mode;
        mClock = info;
    }

    public final int getMode() {
        return mMode;
    }

    public final ClockBaseInfo getClock() {
        return mClock;
    }
}
