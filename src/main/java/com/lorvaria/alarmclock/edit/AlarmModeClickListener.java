/*
 * Handles taps on the two sound-mode buttons of the alarm editor. It flips the tapped view's
 * selected state and lets the activity's views adjust the mode. It then reads back the combined
 * alarm mode and shows a short toast and a click report for that mode.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;
import android.widget.Toast;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;

final class AlarmModeClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	AlarmModeClickListener(EditClockActivity this_) {
		this.activity = this_;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// The toggle runs before the fix-up calls and getAlarmMode, so any state they read from
		// the views already includes this tap.
		view.setSelected(!view.isSelected());
		if (id == R.id.sound_right) {
			this.activity.views.fixVibrateMode();
		} else if (id == R.id.sound_left) {
			this.activity.views.fixRingMode();
		}
		ClockAlarmMode mode = this.activity.views.getAlarmMode();
		// Toast length 0 is Toast.LENGTH_SHORT. A mode outside these three cases shows no toast
		// and reports nothing.
		if (mode == ClockAlarmMode.OnlyRing) {
			Toast.makeText(this.activity.getApplicationContext(), R.string.only_ring, 0).show();
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Alarm Mode Only Ring", null);
		} else if (mode == ClockAlarmMode.OnlyVibrate) {
			Toast.makeText(this.activity.getApplicationContext(), R.string.only_vibrate, 0).show();
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Alarm Mode Only Vibrate", null);
		} else if (mode == ClockAlarmMode.RingAndBibrate) {
			Toast.makeText(this.activity.getApplicationContext(), R.string.ring_and_vibrate, 0)
					.show();
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Alarm Mode Ring&Vibrate", null);
		}
	}
}
