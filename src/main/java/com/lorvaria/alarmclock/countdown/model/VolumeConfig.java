/*
 * Pairs a float volume with an int array pattern, both held in public, mutable fields.
 */
package com.lorvaria.alarmclock.countdown.model;

public final class VolumeConfig {
    public float volume;
    public int[] pattern;

    public VolumeConfig(float volume, int[] pattern) {
        this.volume = volume;
        this.pattern = pattern;
    }
}
