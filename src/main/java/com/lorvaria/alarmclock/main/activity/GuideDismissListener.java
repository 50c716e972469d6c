/*
 * Hides the guide overlay on tap and clears the guide flag so onCreate will not show it again;
 * guideView is already set, since onCreate assigns it only when that flag is set.
 */
package com.lorvaria.alarmclock.main.activity;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class GuideDismissListener implements View.OnClickListener {
    private AlarmClockActivity activity;

    GuideDismissListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.guideView.setVisibility(View.GONE);
        AlarmPreferences.clearGuideShown(activity.getApplicationContext());
    }
}
