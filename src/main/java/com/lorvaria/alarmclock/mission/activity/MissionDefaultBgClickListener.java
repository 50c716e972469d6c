package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

/**
 * Take-photo button (goto_photo): opens the camera through openCamera; the result comes back to
 * onActivityResult with request code 200.
 */
final class MissionDefaultBgClickListener implements View.OnClickListener {

    private MissionDefaultBgActivity activity;

    MissionDefaultBgClickListener(MissionDefaultBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MissionDefaultBgActivity.openCamera(activity);
    }
}
