/*
 * Applies a name from the rename dialog to the record file chosen in RecorderListActivity, and
 * closes the dialog whichever button is pressed.
 */
package com.lorvaria.alarmclock.record.activity;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.record.view.RecordNameDialog;

import java.io.File;

/**
 * The list's rename dialog: save renames the file of records[actionIndex] to recordDir/name.wav and
 * reloads the list; the other button just closes the dialog.
 */
final class ListRenameListener implements RecordNameDialog.RecordNameCallback {
    private RecorderListActivity activity;

    ListRenameListener(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRename(String name) {
        final File file = new File(activity.records.get(activity.actionIndex).getPath());
        // The target always lies in recordDir, whatever folder the old file came from.
        final File renamed = new File(StoragePaths.recordDir + File.separator + name + ".wav");
        // The rename happens only when the name really changes, the source still exists and the
        // target is free. If any check or renameTo fails, the list is not reloaded and the file
        // keeps its name. Because ".wav" is appended, entering "memo" for memo.wav changes
        // nothing.
        if (!renamed.getName().equals(file.getName()) && file.exists() && !renamed.exists() && file.renameTo(renamed)) {
            activity.loadRecords();
        }
        activity.renameDialog.cancel();
    }

    @Override
    public final void onDelete() {
        activity.renameDialog.cancel();
    }
}
