/*
 * Runs when the cancel button's slide-back animation ends and restores the start button,
 * relabelled with the start string and made visible, so it reappears only after the pause and
 * cancel buttons are back in place.
 */
package com.lorvaria.alarmclock.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorvaria.alarmclock.R;

final class ButtonResetAnimatorListener extends AnimatorListenerAdapter {
    private CountdownActivity activity;

    ButtonResetAnimatorListener(CountdownActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.startButton.setText(activity.getResources().getString(R.string.start));
        activity.startButton.setVisibility(View.VISIBLE);
    }
}
