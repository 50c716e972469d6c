/*
 * An animation listener that sets its target view to GONE as soon as the animation starts; the end
 * and repeat callbacks do nothing.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationStartListener implements Animation.AnimationListener {

	private View target;

	/*package*/ HideOnAnimationStartListener(View target) {
		this.target = target;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		target.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

}
