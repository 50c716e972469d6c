/*
 * Applies every animated value as the view's background color. Any animator it is attached to must
 * yield Integer colors, because the cast below expects one.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
	private View view;

	BackgroundFadeListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
	}
}
