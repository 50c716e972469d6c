/*
 * Callback for the name dialog shown after a recording is saved. Rename builds the target as a
 * .wav in the record directory. If the name is unchanged it only confirms. Otherwise it renames
 * when the source exists and the target does not. Both callbacks clear activity.recordFile and
 * close the dialog.
 */
package com.lorvaria.alarmclock.record.activity;

import android.widget.Toast;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.record.view.RecordNameDialog;
import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

import java.io.File;

final class RecordRenameListener implements RecordNameDialog.RecordNameCallback {
    private RecorderActivity activity;
    RecordRenameListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRename(String recordName) {
        File newRecordFile = new File(StoragePaths.recordDir + File.separator + recordName + ".wav");
        // Names are compared with the extension included. Entering "memo" for an existing
        // "memo.wav" matches, so no rename is attempted.
        if (newRecordFile.getName().equals(this.activity.recordFile.getName())) {
            DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Save Renamed Record", null);
            Toast.makeText(activity.getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();

        } else if (this.activity.recordFile.exists() && !newRecordFile.exists()) {
            if (this.activity.recordFile.renameTo(newRecordFile)) {
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Save Renamed Record", null);
                Toast.makeText(activity.getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();

            }
        } else if (this.activity.recordFile.exists()) {
            newRecordFile.exists();
        }

        // RecorderActivity.onDestroy deletes any recordFile still set. Clearing it here keeps the
        // saved or renamed recording.
        this.activity.recordFile = null;
        this.activity.renameDialog.cancel();
    }

    @Override
    public final void onDelete() {
        // Delete removes the recording at once, then clears the reference just as rename does.
        this.activity.recordFile.delete();
        this.activity.recordFile = null;
        this.activity.renameDialog.cancel();
    }
}
