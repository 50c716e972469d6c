/*
 * On tap, expands the editor to the full page through EditClockActivity.expandEditor and reports
 * an "Open All Page" click.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class OpenAllClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	OpenAllClickListener(EditClockActivity this_) {
		this.activity = this_;
	}

	@Override
	public final void onClick(View view) {
		EditClockActivity.expandEditor(this.activity);
		DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Open All Page", null);
	}
}
