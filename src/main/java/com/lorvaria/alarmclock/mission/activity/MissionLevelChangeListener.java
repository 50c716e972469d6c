/*
 * Receives level changes from a switch listener, stores the new level as the setting activity's
 * difficulty and refreshes its difficulty text.
 */
package com.lorvaria.alarmclock.mission.activity;

import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;

final class MissionLevelChangeListener implements BaseAlarmAdapter.OnSwitchListener {

    private MissionSettingActivity activity;

    MissionLevelChangeListener(MissionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitched(int level) {
        // DifficultAdjustView reports the level on every move and on release, so repeated reports
        // of the same level skip the text update.
        if (activity.difficulty != level) {
            activity.difficulty = level;
            activity.updateDifficultyText();
        }
    }
}
