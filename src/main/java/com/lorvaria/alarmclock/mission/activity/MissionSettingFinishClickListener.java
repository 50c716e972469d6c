package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

/**
 * Saves before finishing so the settings are stored before the activity closes.
 */
final class MissionSettingFinishClickListener implements View.OnClickListener {

    private MissionSettingActivity activity;

    MissionSettingFinishClickListener(MissionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MissionSettingActivity.saveSettings(activity);
        activity.finish();
    }
}
