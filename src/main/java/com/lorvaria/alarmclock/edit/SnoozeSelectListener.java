/*
 * Applies a picked snooze length to both the snooze row and editingClock, then reports the choice
 * by label.
 */
package com.lorvaria.alarmclock.edit;

import com.lorvaria.alarmclock.dialog.DurationDialog;
import com.google.android.gms.common.data.DataHolder;

final class SnoozeSelectListener implements DurationDialog.DurationListener {
	private SnoozeClickListener owner;

	SnoozeSelectListener(SnoozeClickListener this_) {
		this.owner = this_;
	}

	@Override
	public final void onSelected(int second) {
		this.owner.activity.views.setSnoozeDuration(second);
		this.owner.activity.editingClock.setSnoozetime(second);
		// Values are in seconds: 300, 600 and 900 map to the 5, 10 and 15 minute labels. Any other
		// value, zero included, is reported as "Never".
		if (second == 300) {
			DataHolder.DataHelper.trackClick(this.owner.activity.getApplicationContext(), "Add Alarm Page", "Snooze Time 5 mins", null);
		} else if (second == 600) {
			DataHolder.DataHelper.trackClick(this.owner.activity.getApplicationContext(), "Add Alarm Page", "Snooze Time 10 mins", null);
		} else if (second == 900) {
			DataHolder.DataHelper.trackClick(this.owner.activity.getApplicationContext(), "Add Alarm Page", "Snooze Time 15 mins", null);
		} else {
			DataHolder.DataHelper.trackClick(this.owner.activity.getApplicationContext(), "Add Alarm Page", "Snooze Time Never", null);
		}
	}
}
