/*
 * Immutable value pairing a day drawable and a night drawable with a label, all set once in the
 * constructor.
 */
package com.lorvaria.alarmclock.main.ad;

import android.graphics.drawable.Drawable;

/**
 * 闹钟图标
 */
public final class ClockIcons {
    private Drawable dayIcon;
    private Drawable nightIcon;
    private String label;

    public ClockIcons(Drawable dayIcon, Drawable nightIcon, String label) {
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
        this.label = label;
    }


    public final Drawable getDayIcon() {
        return dayIcon;
    }


    public final Drawable getNightIcon() {
        return nightIcon;
    }


    public final String getLabel() {
        return label;
    }
}
