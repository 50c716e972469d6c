/*
 * Opens a duration dialog preset with the activity's current value and passes the result to
 * TimeSelectedListener, which reaches the activity through this listener's package-visible field.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.view.View;

import com.lorvaria.alarmclock.dialog.DurationDialog;

final class TimeClickListener implements View.OnClickListener {

    final RingtoneActivity activity;

    TimeClickListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DurationDialog durDialog = new DurationDialog(activity, activity.durationMinutes);
        durDialog.setListener(new TimeSelectedListener(this));
        durDialog.show();
    }
}
