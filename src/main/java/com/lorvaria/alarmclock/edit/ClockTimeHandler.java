/*
 * Applies loaded alarm settings to the editor. Message 100 carrying an AlarmSettings sets the
 * activity's 12/24-hour flag, then seeds the hour, minute and third pickers and the duration text
 * from the clock being edited.
 */
package com.lorvaria.alarmclock.edit;

import android.os.Handler;
import android.os.Message;

import com.lorvaria.alarmclock.config.event.AlarmSettings;

import java.util.Date;

final class ClockTimeHandler extends Handler {
	private EditClockActivity activity;

	ClockTimeHandler(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Date clockTime;
		int hours;

		// Only code 100 is handled; other codes, a null obj or a wrong-typed obj are ignored.
		switch (message.what) {
		case 100:
			if (message.obj != null && (message.obj instanceof AlarmSettings)) {
				// TimePickerChangeListener reads the flag back.
				this.activity.use24HourFormat = ((AlarmSettings) message.obj).isUse24HourFormat();

				this.activity.views.setTwentyFourHour(this.activity.use24HourFormat);
				clockTime = this.activity.editingClock.getClockTime();
				hours = clockTime.getHours();
				// The third picker gets 1 from noon on and 0 before. In 12-hour mode 15:30 shows
				// as hour 3 with 1, and 12:05 shows as hour 0 with 1.
				if (hours >= 12) {
					this.activity.views.setThirdPicker(1);
				} else {
					this.activity.views.setThirdPicker(0);
				}
				if (!this.activity.use24HourFormat) {
					hours %= 12;
				}

				this.activity.views.setPickerValues(hours, clockTime.getMinutes());
				// The duration uses the unreduced 24-hour hour, not the value just put on the
				// picker.
				EditClockActivity.updateDuration(this.activity, clockTime.getHours(),
						clockTime.getMinutes());
			}
			break;
		}
	}
}
