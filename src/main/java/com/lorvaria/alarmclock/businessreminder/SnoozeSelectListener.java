/*
 * Handles a duration chosen in the snooze dialog: it updates the editor view's label, stores the
 * value on the reminder item, and reports a click event whose label depends on the value.
 */
package com.lorvaria.alarmclock.businessreminder;

import com.lorvaria.alarmclock.dialog.DurationDialog;
import com.google.android.gms.common.data.DataHolder;

final class SnoozeSelectListener implements DurationDialog.DurationListener {
    private SnoozeOptionClickListener owner;

    SnoozeSelectListener(SnoozeOptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(int dur) {
        owner.activity.reminderView.setSnoozeTime(dur);

        owner.activity.item.setSnoozeTime(dur);

        // 300, 600 and 900 are reported as 5, 10 and 15 minutes; any other value, such as 1200, is
        // reported under the Never label.
        if (dur == 5 * 60){
            DataHolder.DataHelper.trackClick(owner.activity.getApplicationContext(),
                    "Add Alarm Page", "Snooze Time 5 mins", null);
        } else if (dur == 10 * 60){
            DataHolder.DataHelper.trackClick(owner.activity.getApplicationContext(),
                    "Add Alarm Page", "Snooze Time 10 mins", null);
        } else if (dur == 15 * 60){
            DataHolder.DataHelper.trackClick(owner.activity.getApplicationContext(),
                    "Add Alarm Page", "Snooze Time 15 mins", null);
        } else{
            DataHolder.DataHelper.trackClick(owner.activity.getApplicationContext(),
                    "Add Alarm Page", "Snooze Time Never", null);
        }
    }
}
