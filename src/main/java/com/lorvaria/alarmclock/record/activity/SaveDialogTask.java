/*
 * Posted to the UI thread once a recording is saved. If a file is still pending, it opens a name
 * dialog prefilled with the file name without .wav. Save-as and delete are handled by
 * RecordRenameListener, and the dialog does not close on an outside touch.
 */
package com.lorvaria.alarmclock.record.activity;

import com.lorvaria.alarmclock.record.view.RecordNameDialog;
import com.wang.avi.R;

final class SaveDialogTask implements Runnable {
    private RecordStateListener listener;
    SaveDialogTask(RecordStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        RecorderActivity activity = this.listener.activity;
        // The check skips the dialog if the pending file was already cleared, for example by an
        // earlier rename or delete.
        if (activity.recordFile != null) {
            activity.renameDialog = new RecordNameDialog(activity);
            activity.renameDialog.setCanceledOnTouchOutside(false);
            activity.renameDialog.setCallback(new RecordRenameListener(activity));
            activity.renameDialog.setSaveText(activity.getString(R.string.save_as));
            activity.renameDialog.setDeleteText(activity.getString(R.string.delete));
            String timeStr = activity.recordFile.getName().replace(".wav", "");
            activity.renameDialog.setName(timeStr);
            activity.renameDialog.show();
        }

    }
}
