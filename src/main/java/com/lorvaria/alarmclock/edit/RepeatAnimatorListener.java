/*
 * Restarts a stored animator whenever the animator it listens to ends. When attached to that same
 * animator, this loops it indefinitely.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class RepeatAnimatorListener extends AnimatorListenerAdapter {
	private ObjectAnimator animator;

	RepeatAnimatorListener(ObjectAnimator anim) {
		this.animator = anim;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Uses the field, not the parameter of the same name, so the stored animator is the one
		// restarted.
		this.animator.start();
	}
}
