/*
 * Opens MissionSettingActivity for the golden egg mission id. FLAG_ACTIVITY_NEW_TASK is added
 * because the page's context may not be an Activity, and starting an activity from a non-Activity
 * context without it throws.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.mission.activity.MissionSettingActivity;

final class OpenMissionSettingClick implements View.OnClickListener {
    private GoldenEggPage page;

    OpenMissionSettingClick(GoldenEggPage eggPage) {
        this.page = eggPage;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(page.context, MissionSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PreferenceKeys.missionSettingsIdKey, "com.lorvaria.alarmclock.mission.goldenegg");
        page.context.startActivity(intent);
    }
}
