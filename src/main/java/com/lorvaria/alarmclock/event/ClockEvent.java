package com.lorvaria.alarmclock.event;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;

import java.util.List;

/**
 * Event tagged with a type number that can also carry a list of clocks; the list stays null until
 * setClockInfos is called and is kept by reference, not copied.
 */
public final class ClockEvent {
    /** 事件类型 */
    private int mType;
    private List<ClockBaseInfo> mClockInfos;

    public ClockEvent(int type) {
        this.mType = type;
    }

    public final int getType() {
        return mType;
    }

    public final List<ClockBaseInfo> getClockInfos() {
        return mClockInfos;
    }

    public final void setClockInfos(List<ClockBaseInfo> clocks) {
        mClockInfos = clocks;
    }
}
