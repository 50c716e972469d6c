/*
 * Routes a click on the screen's back image to the activity's back handling, so both paths behave
 * the same.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private RingtoneActivity activity;

    BackClickListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
