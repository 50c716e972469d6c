/*
 * Handles the two buttons of the record list's delete dialog by reaching into
 * RecorderListActivity's package-visible fields; both buttons dismiss the dialog.
 */
package com.lorvaria.alarmclock.record.activity;

import com.lorvaria.alarmclock.dialog.MessageDialog;

/**
 * The list's delete dialog: confirm deletes records[actionIndex].
 */
final class DeleteConfirmListener implements MessageDialog.MessageListener {
    private RecorderListActivity activity;

    DeleteConfirmListener(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // actionIndex is read only at confirm time, so it must still point at the row the dialog
        // was opened for.
        activity.deleteRecord(activity.records.get(activity.actionIndex));
        activity.deleteDialog.dismiss();
    }

    @Override
    public final void onCancel() {
        activity.deleteDialog.dismiss();
    }
}
