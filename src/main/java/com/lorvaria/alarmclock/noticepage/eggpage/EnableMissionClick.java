/*
 * Saves the golden egg mission as the preferred mission, then notifies the page's action listener
 * if one is set.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class EnableMissionClick implements View.OnClickListener {
    private GoldenEggPage page;

    EnableMissionClick(GoldenEggPage goldenEggPage) {
        this.page = goldenEggPage;
    }

    @Override
    public final void onClick(View v) {
        // The preference is written even when no listener is set.
        AlarmPreferences.setPreferMission(page.context, "com.lorvaria.alarmclock.mission.goldenegg");
        if (page.actionListener != null) {
            page.actionListener.onAction();
        }
    }
}
