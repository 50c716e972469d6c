/*
 * Reports one "Volume" click when the user lets go of the volume bar; progress changes are not
 * handled here. The volume itself is read elsewhere, for example by RingtoneClickListener through
 * views.getVolume.
 */
package com.lorvaria.alarmclock.edit;

import android.widget.SeekBar;

import com.google.android.gms.common.data.DataHolder;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private EditClockActivity activity;

	VolumeSeekListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Volume", null);
	}
}
