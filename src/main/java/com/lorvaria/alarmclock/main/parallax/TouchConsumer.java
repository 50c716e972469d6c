/*
 * Consumes every touch on its view, so that view's own handling never runs.
 */
package com.lorvaria.alarmclock.main.parallax;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener {
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return true;
	}
}
