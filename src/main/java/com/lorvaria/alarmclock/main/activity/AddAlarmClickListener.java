/*
 * Opens the alarm editor when the add button is tapped, at most once per second, using the
 * activity's lastAddClickTime as a shared debounce stamp so a quick double tap launches only one
 * editor.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.edit.EditClockActivity;
import com.google.android.gms.common.data.DataHolder;

final class AddAlarmClickListener implements View.OnClickListener {
    private AlarmClockActivity activity;

    AddAlarmClickListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only taps more than 1000 ms after the last accepted one go through; a tap 1500 ms after
        // the stamp passes, while one 800 ms after it is dropped.
        if (System.currentTimeMillis() - activity.lastAddClickTime > 1000) {
            Intent intent = new Intent();
            intent.setClass(activity, EditClockActivity.class);
            // NEW_TASK is set because the intent is started from the application context, not from
            // the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
            DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Alarm Page", "Add Alarm", "Add Alarm Page");
            // The stamp is written after the launch, so taps in the next second are ignored.
            activity.lastAddClickTime = System.currentTimeMillis();
        }
    }
}
