/*
 * Animator listener whose end callback only defers to the adapter's default and adds nothing of
 * its own.
 */
package com.lorvaria.alarmclock.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
