/*
 * When the snooze row is clicked, opens an IntervalDialog preset with the reminder item's current
 * snooze time and gives it a SnoozeSelectListener to receive the chosen value.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.view.View;

import com.lorvaria.alarmclock.dialog.IntervalDialog;

final class SnoozeOptionClickListener implements View.OnClickListener {

    /**
     * Package-visible so SnoozeSelectListener can reach the activity through its owner.
     */
    final EditBusinessReminderActivity activity;

    SnoozeOptionClickListener(EditBusinessReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntervalDialog dialog = new IntervalDialog(activity, activity.item.getSnoozeTime());
        dialog.show();

        // Add a callback to determine the selected snooze time
        dialog.setListener(new SnoozeSelectListener(this));
    }
}
