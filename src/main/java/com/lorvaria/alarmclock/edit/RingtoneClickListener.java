/*
 * Opens RingtoneActivity with the editor's current media url, media name, ring time and volume as
 * extras. It then reports a click labeled for the local ring page.
 */
package com.lorvaria.alarmclock.edit;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.google.android.gms.common.data.DataHolder;

final class RingtoneClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	RingtoneClickListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity.getApplicationContext(), RingtoneActivity.class);
		intent.putExtra("alarm_media_url", this.activity.recordUrl);
		intent.putExtra("alarm_media_name", this.activity.recordName);
		intent.putExtra("alarm_media_time", this.activity.editingClock.getRingtime());
		intent.putExtra("alarm_media_volume", this.activity.views.getVolume());
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags set earlier on
		// this intent.
		intent.setFlags(268435456);
		this.activity.startActivity(intent);
		DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Ringtones", "Local Ring Page");
	}
}
