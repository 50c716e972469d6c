/*
 * Listens to the button-spread animation that the start button launches. When the animation begins
 * it swaps the start button for the toggle and finish buttons. When it ends it starts the recorder
 * and shows the status text, unless recording is already on.
 */
package com.lorvaria.alarmclock.record.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.Toast;

final class RecordAnimationListener implements Animator.AnimatorListener {

    private RecorderActivity activity;

    RecordAnimationListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        activity.startButton.setVisibility(View.GONE);
        activity.toggleButton.setVisibility(View.VISIBLE);
        activity.finishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The flag guard stops a second start if recording already began.
        if (!activity.recording) {
            activity.recording = true;
            try {
                activity.recordManager.start();
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "AT Clock need record permission to continue recording, please check your permission list, ensure AT Clock is permited.", Toast.LENGTH_LONG).show();
                activity.recording = false;
                activity.finish();
               return;
            }
            activity.statusText.setVisibility(View.VISIBLE);
            activity.updateButtons();
        }

    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
