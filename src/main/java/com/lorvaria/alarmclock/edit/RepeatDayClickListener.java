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
        // Single days toggle. "Do not repeat" can only be switched on here, so tapping it again
        // does nothing. The presets toggle and then apply their day set.
        switch (view.getId()) {
            case R.id.toggle_monday:
            case R.id.toggle_tuesday:
            case R.id.toggle_wednesday:
            case R.id.toggle_thursday:
            case R.id.toggle_friday:
            case R.id.toggle_saturday:
            case R.id.toggle_sunday:
                view.setSelected(!view.isSelected());
                activity.views.syncDaySelection();
                break;
            case R.id.toggle_do_not_repeat:
                boolean selected = view.isSelected();
                if (!selected) {
                    view.setSelected(!selected);
                    activity.views.selectOneTime();
                    DataHolder.a.b(activity.getApplicationContext(),
                            "Add Alarm Page",
                            "Repeat Week Tag",
                            null);
                }
                break;
            case R.id.toggle_every_day:
                view.setSelected(!view.isSelected());
                activity.views.selectEveryday();
                DataHolder.a.b(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
            case R.id.toggle_work_day:
                view.setSelected(!view.isSelected());
                activity.views.selectWorkday();
                DataHolder.a.b(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
            case R.id.toggle_week_end:
                view.setSelected(!view.isSelected());
                activity.views.selectWeekend();
                DataHolder.a.b(activity.getApplicationContext(),
                        "Add Alarm Page",
                        "Repeat Week Tag",
                        null);
                break;
        }
        // Repeat days change the next ring time, so the model is rebuilt and the duration
        // recomputed from the stored hour and minute.
        activity.syncParamsFromViews();

        Date clockTime = activity.editingClock.getClockTime();
        EditClockActivity.updateDuration(activity, clockTime.getHours(), clockTime.getMinutes());
    }
}
