/*
 * A mutable holder that pairs an integer id and a Drawable icon with a count and a selection flag;
 * the setters store values as given, without checks.
 */
package com.lorvaria.alarmclock.bean;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    private int id;
    private Drawable icon;
    // count
    private int count;
    // whether is selected
    private boolean selected = false;

    /**
     * Returns false for a new instance, since the field starts false.
     */
    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
