/*
 * Returning isNewClock consumes every touch on the scroll view while it is true. Once it is false,
 * touches reach the scroll view again.
 */
package com.lorvaria.alarmclock.edit;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {
	private LayoutChangeListener owner;

	TouchBlockListener(LayoutChangeListener this_) {
		this.owner = this_;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return this.owner.activity.isNewClock;
	}
}
