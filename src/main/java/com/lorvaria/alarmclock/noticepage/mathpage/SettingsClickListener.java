/*
 * Opens the mission settings screen for the math-problems mission when the settings button is
 * tapped, passing the mission id as an extra.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.mission.activity.MissionSettingActivity;

final class SettingsClickListener implements View.OnClickListener {
    private MathNoticeController controller;

    SettingsClickListener(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(controller.context, MissionSettingActivity.class);
        // Starting an activity from a context that is not an activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PreferenceKeys.missionSettingsIdKey, "com.lorvaria.alarmclock.mission.mathproblems");
        controller.context.startActivity(intent);
    }
}
