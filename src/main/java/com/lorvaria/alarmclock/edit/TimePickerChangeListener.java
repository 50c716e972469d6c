/*
 * Recomputes the time until the alarm whenever a picker changes, turning the picker values back
 * into a 24-hour hour.
 */
package com.lorvaria.alarmclock.edit;

import com.lorvaria.alarmclock.view.NumberPickerView;

final class TimePickerChangeListener implements NumberPickerView.OnTimeChangedListener {
	private EditClockActivity activity;

	TimePickerChangeListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeChanged() {
		int hour = this.activity.views.getHour();
		int thirdPicker = this.activity.views.getThirdPicker();
		int minute = this.activity.views.getMinute();
		// In 12-hour mode, a third-picker value of 1 adds 12: 3 becomes 15 and 0 becomes 12. This
		// undoes the split ClockTimeHandler makes.
		if (!this.activity.use24HourFormat && thirdPicker == 1) {
			hour += 12;
		}
		EditClockActivity.updateDuration(this.activity, hour, minute);
	}
}
