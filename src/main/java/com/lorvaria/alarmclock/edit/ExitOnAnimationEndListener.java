/*
 * Closes the editing activity when the animator it listens to ends, so an exit animation finishes
 * playing before the screen goes away.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExitOnAnimationEndListener extends AnimatorListenerAdapter {
	private EditClockActivity activity;

	ExitOnAnimationEndListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		this.activity.finish();
	}
}
