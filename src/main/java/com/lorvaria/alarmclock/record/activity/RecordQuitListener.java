package com.lorvaria.alarmclock.record.activity;

import com.lorvaria.alarmclock.dialog.MessageDialog;

/**
 * Answers the quit dialog shown while a take is started or paused. Quitting drops the take:
 * onDestroy destroys the manager, which deletes the unfinished parts.
 */
final class RecordQuitListener implements MessageDialog.MessageListener {
    private RecorderActivity activity;

    RecordQuitListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.exitDialog.dismiss();
        activity.recording = false;
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.exitDialog.dismiss();
    }
}
