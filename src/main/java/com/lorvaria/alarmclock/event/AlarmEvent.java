/*
 * Carries a chosen ringtone as a value object. The constructor sets the URL, name and ring time
 * once, and no method here changes them afterwards; the getters only read them back.
 */
package com.lorvaria.alarmclock.event;

/**
 * The ringtone picked on the ringtone page: its URL, its name and the ring time in minutes.
 */
public final class AlarmEvent {
    private String mRingtoneUrl;
    private String mRingtoneName;
    private int mRingTime;

    public AlarmEvent(String ringtoneUrl, String ringtoneName, int ringTime) {
        mRingtoneUrl = ringtoneUrl;
        mRingtoneName = ringtoneName;
        mRingTime = ringTime;
    }

    public final String getRingtoneUrl() {
        return mRingtoneUrl;
    }

    public final String getRingtoneName() {
        return mRingtoneName;
    }

    public final int getRingTime() {
        return mRingTime;
    }
}
