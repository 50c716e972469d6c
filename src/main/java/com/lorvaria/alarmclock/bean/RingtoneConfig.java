/*
 * A mutable description of a ringtone: a path, a display title and summary, and flags for silent
 * playback and looping.
 */
package com.lorvaria.alarmclock.bean;

/**
 * ringtone config
 */
public final class RingtoneConfig {
    /**
     * Has no initializer, so it is null until setPath is called, whereas title starts as "Default"
     * and summary as an empty string.
     */
    private String path;
    private String title = "Default";
    private String summary = "";
    /**
     * Both flags start false.
     */
    private boolean silent;
    private boolean loop;

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final boolean isSilent() {
        return silent;
    }

    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    public final boolean isLoop() {
        return loop;
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }
}
