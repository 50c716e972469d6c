/*
 * Toggles the fade-in switch on tap. It reports one of two labels, chosen from the switch state
 * read before the toggle.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class FadeInClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	FadeInClickListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean isSwitchOn = this.activity.views.isSwitchOn();
		this.activity.views.setSwitchState(!isSwitchOn, true);
		// isSwitchOn still holds the pre-tap state; that old state is what selects the label.
		if (isSwitchOn) {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Ringtones Fade In Open", null);
		} else {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Ringtones Fade In Close", null);
		}
	}
}
