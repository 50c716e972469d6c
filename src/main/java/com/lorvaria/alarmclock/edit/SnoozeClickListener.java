/*
 * Opens an IntervalDialog seeded with the clock's current snooze time, and hooks up
 * SnoozeSelectListener to apply the choice.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

import com.lorvaria.alarmclock.dialog.IntervalDialog;

final class SnoozeClickListener implements View.OnClickListener {
	/**
	 * Package-visible so SnoozeSelectListener can reach the activity.
	 */
	final EditClockActivity activity;

	SnoozeClickListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		IntervalDialog dialog = new IntervalDialog(this.activity,
				this.activity.editingClock.getSnoozetime());
		dialog.show();
		dialog.setListener(new SnoozeSelectListener(this));
	}
}
