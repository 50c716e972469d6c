/*
 * A move gesture on the PassTouchLayout that LayoutChangeListener wires up expands the editor to
 * the full page. This is the same call OpenAllClickListener makes on tap, with its own "Scroll
 * Open All Page" report.
 */
package com.lorvaria.alarmclock.edit;

import com.lorvaria.alarmclock.edit.view.PassTouchLayout;
import com.google.android.gms.common.data.DataHolder;

final class ScrollOpenListener implements PassTouchLayout.OnTouchMoveListener {
	private EditClockActivity activity;

	ScrollOpenListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouchMove() {
		EditClockActivity.expandEditor(this.activity);
		DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Scroll Open All Page", null);
	}
}
