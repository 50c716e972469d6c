/*
 * Stores the duration chosen in the dialog on the activity and refreshes the label the same way
 * onCreate does; the activity later sends this value in the AlarmEvent on back press.
 */
package com.lorvaria.alarmclock.Ringtones;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.dialog.DurationDialog;

final class TimeSelectedListener implements DurationDialog.DurationListener {

    private TimeClickListener owner;

    TimeSelectedListener(TimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(int minutes) {
        owner.activity.durationMinutes = minutes;
        if (minutes == 0) {
            owner.activity.durationText.setText(owner.activity.getResources().getString(R.string.custom_alarm_quick_time_loop));
        }
        else {
            // Integer division: a value of 150 shows "2". A value of 0 never reaches this line
            // because the branch above shows the loop text.
            final String val = String.valueOf(owner.activity.durationMinutes / 60);
            owner.activity.setDurationText(val);
        }
    }
}
