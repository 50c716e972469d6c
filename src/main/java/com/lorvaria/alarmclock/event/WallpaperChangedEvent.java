package com.lorvaria.alarmclock.event;

/**
 * Event holding one int value, fixed at construction and read through getValue.
 */
public final class WallpaperChangedEvent {

    private int mValue;

    public WallpaperChangedEvent(int value) {
        mValue = value;
    }

    public final int getValue() {
        return mValue;
    }
}
