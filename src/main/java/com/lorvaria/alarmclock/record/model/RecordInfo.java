/*
 * Holds one recording row: a display date string, a duration in milliseconds (the list divides it
 * by 1000 and appends "s"), and the file name and path used for playback, rename and delete.
 */
package com.lorvaria.alarmclock.record.model;

public final class RecordInfo {

    private String date;
    private int duration;
    private String name;
    private String path;

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
