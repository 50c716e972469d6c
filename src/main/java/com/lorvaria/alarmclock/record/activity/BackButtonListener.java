/*
 * Back-button click handler for RecorderActivity: it finishes the screen unless
 * showExitDialogIfRecording put up a confirmation because recording is started or paused.
 */
package com.lorvaria.alarmclock.record.activity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

    private RecorderActivity activity;


    BackButtonListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.showExitDialogIfRecording()) {
            this.activity.finish();
        }

    }
}
