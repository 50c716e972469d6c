/*
 * Runnable that RecordStateListener posts to the UI thread on each recorder callback. It reads the
 * elapsed time and amplitude stored on RecorderActivity. Before the maximum duration it refreshes
 * the timer, the progress bar and the waveform. Once past that limit it stops the recorder and
 * restores the layout that shows only the start button.
 */
package com.lorvaria.alarmclock.record.activity;

import android.view.View;

import com.lorvaria.alarmclock.record.manager.AudioRecordManager;
import com.lorvaria.alarmclock.record.util.RecordTimeUtils;

final class ProgressUpdater implements Runnable {

    private RecorderActivity activity;

    ProgressUpdater(RecorderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        // The comparison is strictly greater, so a tick at exactly maxDuration still counts as a
        // normal update.
        if (activity.elapsedMillis > RecordTimeUtils.maxDuration) {
            activity.recording = false;
            activity.recordManager.stop();
            activity.progressView.setProgress(0);
            activity.waveView.setAmplitude(-1.0f);
            activity.toggleButton.setVisibility(View.INVISIBLE);
            activity.finishButton.setVisibility(View.INVISIBLE);
            activity.startButton.setVisibility(View.VISIBLE);
            activity.statusText.setVisibility(View.INVISIBLE);
            activity.updateButtons();
        } else {
            activity.timeText.setText(RecordTimeUtils.formatTime(activity.elapsedMillis));
            activity.progressView.setProgress((int) activity.elapsedMillis);

            // An amplitude of 0 (which onElapsed sets) or a recorder that is not started flattens
            // the wave to -1. Otherwise the amplitude is scaled by 2000, so 1000 gives 0.5.
            if (activity.amplitude != 0 && activity.recordManager.getStatus() == AudioRecordManager.Status.STATUS_START) {
                activity.waveView.setAmplitude((float) (activity.amplitude / 2000.0D));
            } else {
                activity.waveView.setAmplitude(-1.0f);
            }
        }
    }
}
