package com.lorvaria.alarmclock.record.activity;

import android.view.View;

/**
 * The player panel's play button: pauses or resumes the loaded recording.
 */
final class RecordButtonClickListener implements View.OnClickListener {
    private RecorderListActivity activity;

    RecordButtonClickListener(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.togglePlayback();
    }
}
