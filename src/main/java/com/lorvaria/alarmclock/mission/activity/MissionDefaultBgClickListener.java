package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

/**
 * Confirm button: closes the background picker through finishWithResult, unlike the plain finish
 * listener.
 */
final class MissionDefaultBgClickListener implements View.OnClickListener {

    private MissionDefaultBgActivity activity;

    MissionDefaultBgClickListener(MissionDefaultBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }
}
