/*
 * Makes a view invisible once its animation ends. Visibility 4 is View.INVISIBLE, so the view
 * keeps its layout space.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnEndListener extends AnimatorListenerAdapter {
	private View view;

	HideViewOnEndListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		this.view.setVisibility(4);
	}
}
