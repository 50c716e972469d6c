/*
 * Click handler bound to a fixed value, which it passes to the mission preview launcher when one
 * is set; otherwise the click does nothing.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {

    private AlarmEditView views;
    private String value;

    RecordClickListener(AlarmEditView views, String value) {
        this.views = views;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {

        if (views.previewLauncher != null) {
            views.previewLauncher.launchMissionPreview(value);
        }

    }
}
