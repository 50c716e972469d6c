/*
 * Receives recorder callbacks and writes the file, elapsed time and amplitude into
 * RecorderActivity fields. It then hands the UI work to runOnUiThread: a save opens the name
 * dialog through SaveDialogTask, and each time or amplitude tick refreshes through a new
 * ProgressUpdater.
 */
package com.lorvaria.alarmclock.record.activity;

import com.lorvaria.alarmclock.record.manager.RecordListener;

import java.io.File;

final class RecordStateListener implements RecordListener {
    /**
     * This field is package-visible so SaveDialogTask can reach the activity through the listener.
     */
    final RecorderActivity activity;

    RecordStateListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(String filePath) {
        this.activity.recordFile = new File(filePath);
        this.activity.runOnUiThread(new SaveDialogTask(this));
    }

    @Override
    public final void onElapsed(long elapsedTime) {
        this.activity.elapsedMillis = elapsedTime;
        // A plain time tick resets the amplitude to 0, which makes ProgressUpdater draw a flat
        // wave.
        this.activity.amplitude = 0;
        this.activity.runOnUiThread(new ProgressUpdater(this.activity));
    }

    @Override
    public final void onAmplitude(double amplitude, long time) {
        this.activity.elapsedMillis = time;
        this.activity.amplitude = amplitude;
        this.activity.runOnUiThread(new ProgressUpdater(this.activity));
    }
}
