package com.lorvaria.alarmclock.businessreminder;

import android.view.View;
import android.widget.Toast;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.lockscreen.R;

final class RingModeClickListener implements View.OnClickListener {
    private EditBusinessReminderActivity activity;

    RingModeClickListener(EditBusinessReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // The clicked icon is toggled first and the fallback applied after. Turning one off
        // selects the other, so at least one stays selected.
        v.setSelected(!v.isSelected());
        if (id == R.id.ring) {
            // If ring is now off, vibrate gets selected
            activity.reminderView.ensureVibrateFallback();
        } else if (id == R.id.vibrate) {
            // If vibrate is now off, ring gets selected
            activity.reminderView.ensureRingFallback();
        }

        // Because one icon is always selected here, the mode is one of the three below and exactly
        // one toast shows.
        ClockAlarmMode mode = activity.reminderView.getSelectedMode();
        if (mode == ClockAlarmMode.OnlyRing) {
            // Set alarm clock ring only
            Toast.makeText(activity.getApplicationContext(), 2131230858
                    , Toast.LENGTH_SHORT).show();
        } else if (mode == ClockAlarmMode.OnlyVibrate) {
            // Set alarm clock vibration only
            Toast.makeText(activity.getApplicationContext(), 2131230860
                    , Toast.LENGTH_SHORT).show();
        } else if (mode == ClockAlarmMode.RingAndBibrate) {
            // Set alarm ring and vibration
            Toast.makeText(activity.getApplicationContext(), 2131230859
                    , Toast.LENGTH_SHORT).show();
        }
    }

}
