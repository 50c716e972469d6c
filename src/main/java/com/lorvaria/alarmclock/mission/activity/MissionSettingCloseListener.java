/*
 * Closes the mission setting activity on click without calling saveSettings, so unsaved changes
 * are dropped.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

final class MissionSettingCloseListener implements View.OnClickListener {

    private MissionSettingActivity activity;

    MissionSettingCloseListener(MissionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
