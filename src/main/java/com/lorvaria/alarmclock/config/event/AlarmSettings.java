/*
 * A mutable holder for alarm preferences: a 24-hour clock flag, a vibration flag, a ringtone name,
 * a mode number, a note and a duration. The constructor replaces the 24-hour default with the
 * device setting. The other fields keep their initial values (vibration on, ringtone "Default",
 * mode 1, empty note, duration 60), and copyFrom overwrites all six fields from another instance.
 */
package com.lorvaria.alarmclock.config.event;

import android.content.Context;
import android.text.format.DateFormat;

public final class AlarmSettings {

    private boolean use24HourFormat = true;

    private boolean vibrationEnabled = true;

    private String ringtone = "Default";

    public final boolean isUse24HourFormat() {
        return use24HourFormat;
    }

    public final void setUse24HourFormat(boolean use24HourFormat) {
        this.use24HourFormat = use24HourFormat;
    }

    public final boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public final void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    public final String getRingtone() {
        return ringtone;
    }

    public final void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    /**
     * The mode value of alarm clock
     */
    private int mode = 1;

    /**
     * Description of alarm clock
     */
    private String note = "";

    /**
     * The duration of alarm clock
     */
    private int duration = 60;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Takes the 24-hour format from the device settings.
     */
    public AlarmSettings(Context context) {
        // Field initializers run before this body, so the initial true is always overwritten by
        // DateFormat.is24HourFormat for the given context.
        use24HourFormat = DateFormat.is24HourFormat(context);
    }

    /**
     * Copies settings from another AlarmSettings
     */
    public final void copyFrom(AlarmSettings settings) {
        // A null argument throws NullPointerException here. The copied strings are shared
        // references, and because String is immutable neither object can change the other's.
        use24HourFormat = settings.use24HourFormat;
        vibrationEnabled = settings.vibrationEnabled;
        mode = settings.mode;
        ringtone = settings.ringtone;
        note = settings.note;
        duration = settings.duration;
    }
}
