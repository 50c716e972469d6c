/*
 * Holds one mission entry: id, name, normal and selected icons, checked and locked flags, a level
 * and a description. Values are set and read through plain setters and getters with no checks, so
 * any of them may be null or any int.
 */
package com.lorvaria.alarmclock.mission.model;

import android.graphics.drawable.Drawable;

public final class MissionItem {

    private String id;
    private String name;
    private Drawable icon;
    private Drawable selectedIcon;
    private boolean checked;
    private boolean locked;
    private int level;
    private String description;

    /**
     * The mission id, as DataHelper.createNoticePage and AlarmPreferences' prefer key read it.
     */
    public final String getMissionId() {
        return id;
    }

    /**
     * Write side of getMissionId; the value is stored as given, including null.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public final void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * checked is kept separately from locked, and both default to false until set.
     */
    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * level defaults to 0 until setLevel is called.
     */
    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
