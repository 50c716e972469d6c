/*
 * Flips the editor's checkbox on each click of its row, reading the current checked state from the
 * view and writing back the opposite.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.view.View;

final class VibrateToggleListener implements View.OnClickListener {
    private EditBusinessReminderActivity activity;

    VibrateToggleListener(EditBusinessReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean checked = activity.reminderView.isToggleChecked();
        activity.reminderView.setToggleChecked(!checked);
    }
}
