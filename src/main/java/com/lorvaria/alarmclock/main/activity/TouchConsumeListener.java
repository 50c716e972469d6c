/*
 * Swallows every touch by returning true, so the view it is set on, the feature list in
 * AlarmListFragment, receives no touch handling of its own.
 */
package com.lorvaria.alarmclock.main.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
