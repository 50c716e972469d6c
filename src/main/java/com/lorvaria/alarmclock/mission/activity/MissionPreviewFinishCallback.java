/*
 * Finishes the preview activity when the notice page fires its action, so that action closes the
 * preview screen.
 */
package com.lorvaria.alarmclock.mission.activity;

import com.lorvaria.alarmclock.noticepage.BaseNoticePage;

final class MissionPreviewFinishCallback implements BaseNoticePage.OnActionListener {

    private MissionPreviewActivity activity;

    MissionPreviewFinishCallback(MissionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
