/*
 * Handles taps on the repeat-day buttons: a single weekday button toggles itself, while the
 * one-time, everyday, workday and weekend buttons apply a preset through AlarmEditView. After
 * every tap the activity rebuilds its weekday params from the views and recomputes the time left
 * until the alarm, because the next ring date is computed from the clock with its chosen days.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;

import java.util.Date;

final class RepeatDayClickListener implements View.OnClickListener {
    private EditClockActivity activity;

    RepeatDayClickListener(EditClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.day1:
            case R.id.day2:
            case R.id.day3:
            case R.id.day4:
            case R.id.day5:
            case R.id.day6:
            case R.id.day7:
                view.setSelected(!view.isSelected());
                activity.views.syncDaySelection();
                break;
            case R.id.one_time:
                boolean selected = view.isSelected();
                // One-time can only be switched on here; tapping it while it is already selected
                // changes nothing.
                if (!selected) {
                    view.setSelected(!selected);
                    activity.views.selectOneTime();
                    DataHolder.DataHelper.trackClick(activity.getApplicationContext(),
                            "Add Alarm Page",
                            "Repeat Week Tag",
                            null);
                }
                break;
            case R.id.everyday:
                view.setSelected(!view.isSelected());
                activity.views.selectEveryday();
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
            case R.id.workday:
                view.setSelected(!view.isSelected());
                activity.views.selectWorkday();
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
            case R.id.weekend:
                view.setSelected(!view.isSelected());
                activity.views.selectWeekend();
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
        }
        // Runs for every click, including ids not matched above, so the model always follows the
        // day buttons.
        activity.syncParamsFromViews();

        Date clockTime = activity.editingClock.getClockTime();
        // Reuses the stored hour and minute; only the day selection changed, so this just
        // refreshes the remaining-time label.
        EditClockActivity.updateDuration(activity, clockTime.getHours(), clockTime.getMinutes());
    }
}
