/*
 * When the animator ends, turns off the transparent action-bar style that LayoutChangeListener
 * turns on for a new clock's first-show panel.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideBottomPanelListener extends AnimatorListenerAdapter {
	private EditClockActivity activity;

	HideBottomPanelListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		this.activity.actionBar.setTransparentStyle(false);
	}
}
