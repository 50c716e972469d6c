/*
 * Closes the background-picking activity when its view is clicked; nothing is saved first.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

final class MissionDefaultBgFinishListener implements View.OnClickListener {

    private MissionDefaultBgActivity activity;

    MissionDefaultBgFinishListener(MissionDefaultBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
