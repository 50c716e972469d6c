/*
 * Passes a slide-button toggle to the adapter's switchListener with the alarm index stored under
 * the view_slide_button tag key; with no listener set, the toggle is ignored.
 */
package com.lorvaria.alarmclock.main.view;

import android.view.View;

import com.lorvaria.alarmclock.view.SlideButton;
import com.lorvaria.lockscreen.R;

final class SlideToggleListener implements SlideButton.OnToggleListener {
    private AlarmListAdapter adapter;

    SlideToggleListener(AlarmListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle(View view) {
        int pos = (Integer) view.getTag(R.id.view_slide_button);
        if (adapter.switchListener != null) {
            adapter.switchListener.onSwitched(pos);
        }
    }
}
