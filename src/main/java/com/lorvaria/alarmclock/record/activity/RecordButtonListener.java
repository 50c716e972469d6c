/*
 * Shared click handler for RecorderActivity's start, toggle and finish buttons, chosen by view id.
 * Start animates the toggle and finish buttons out from the centre and leaves the recorder start
 * to RecordAnimationListener. Toggle pauses or resumes the recorder. Finish stops it and restores
 * the idle layout. Each path flips activity.recording and then calls updateButtons so the toggle
 * icon matches.
 */
package com.lorvaria.alarmclock.record.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

final class RecordButtonListener implements View.OnClickListener {
    private RecorderActivity activity;

    RecordButtonListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_button:
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Start Record", null);


                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Both operands are ints, so the centre is found by integer division before
                // widening. With a 1080-pixel screen and a 201-pixel button, 879 / 2 gives 439.
                float startX = (metrics.widthPixels - activity.startButton.getWidth()) / 2;
                // Each button slides from the centre back to its own layout X, so the two seem to
                // split apart from the start button's position.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(activity.toggleButton, "X", new float[]{startX, activity.toggleButton.getX()});
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(activity.finishButton, "X", new float[]{startX, activity.finishButton.getX()});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new RecordAnimationListener(activity));
                // Both animations run together for 500 ms; the recorder starts only in
                // onAnimationEnd.
                animatorSet.play(anim1).with(anim2);
                animatorSet.setDuration(500L);
                animatorSet.start();
                break;
            case R.id.toggle_button:
                // When recording the click pauses through pauseRecording; otherwise it resumes
                // through the same start path the animation uses.
                if (activity.recording) {
                    DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Pause Record", null);


                    Toast.makeText(activity.getApplicationContext(), R.string.pause_record, Toast.LENGTH_SHORT).show();
                    activity.pauseRecording();
                } else {
                    DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Continue Record", null);

                    if (!activity.recording) {
                        activity.recording = true;

                        try {
                            activity.recordManager.start();
                        } catch (Exception e) {
                            // If the recorder cannot start, the flag is reset and the screen
                            // closes, so the status text and buttons are left as they are.
                            Toast.makeText(activity.getApplicationContext(), "AT Clock need record permission to continue recording, please check your permission list, ensure AT Clock is permited.", Toast.LENGTH_LONG).show();
                            activity.recording = false;
                            activity.finish();
                            return;
                        }
                        activity.statusText.setVisibility(View.VISIBLE);
                        activity.updateButtons();
                    }
                }
                break;

            case R.id.finish_button:
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Finish Record", null);


                // This mirrors the max-duration stop in ProgressUpdater, so a manual finish and a
                // timeout leave the same layout.
                activity.recording = false;
                activity.recordManager.stop();
                activity.progressView.setProgress(0);
                activity.waveView.setAmplitude(-1.0F);
                activity.toggleButton.setVisibility(View.INVISIBLE);
                activity.finishButton.setVisibility(View.INVISIBLE);
                activity.startButton.setVisibility(View.VISIBLE);
                activity.statusText.setVisibility(View.INVISIBLE);
                activity.updateButtons();
                break;

        }
    }
}
