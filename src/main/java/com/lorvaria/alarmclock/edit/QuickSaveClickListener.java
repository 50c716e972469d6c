/*
 * Saves from the quick-add panel. It pulls the view values into editingClock and stores it as a
 * new clock when it has no id yet. Then it shows the time-until-alarm toast, bumps a per-mission
 * counter and marks the guide shown. Last, it opens AddAlarmResultActivity with the clock and
 * closes the editor.
 */
package com.lorvaria.alarmclock.edit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvaria.alarmclock.guide.GuideManager;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.resultpage.AddAlarmResultActivity;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.utils.ClockServiceHelper;
import com.google.android.gms.common.data.DataHolder;

import java.util.Date;

final class QuickSaveClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	QuickSaveClickListener(EditClockActivity activity3) {
		this.activity = activity3;
	}

	@Override
	public final void onClick(View view) {
		// Runs first so every check below reads the values now on screen.
		this.activity.collectClockFromViews();
		// An id of zero or less marks a clock not yet stored. A clock with a positive id skips
		// this block and is not written here, but every later step still runs for it.
		if (this.activity.editingClock.getId() <= 0) {
			this.activity.editingClock.setCreatetime(new Date());
			ClockManager.getInstance(this.activity.getApplicationContext()).addClock(
					this.activity.editingClock);
			// The service is started, after the clock is added, only if it is not already running.
			if (!ClockServiceHelper.isRunning(this.activity.getApplicationContext())) {
				ClockServiceHelper.start(this.activity.getApplicationContext());
			}
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save quick Add Alarm", null);
			// Mission ids are compared as exact strings. Any mode other than the math one is
			// reported as default.
			if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems")) {
				DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Math", null);
			} else {
				DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Default", null);
			}
		}
		// getDurationText supplies the toast text. Nothing is shown when isEffective is false.
		if (this.activity.editingClock.isEffective()) {
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.views.getDurationText(), 0).show();
		}
		// This split differs from the report above. Only the default mission bumps the "three"
		// counter; every other mode, math included, bumps the "funny" one.
		if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.default")) {
			AlarmPreferences.incrementClientAddThreeAlarm(this.activity.getApplicationContext());
		} else {
			AlarmPreferences.incrementClientAddFunnyAlarm(this.activity.getApplicationContext());
		}
		GuideManager.getInstance(this.activity.getApplicationContext()).markGuideShown();
		// The clock goes into the result page's extras under "ClockData" before finish closes this
		// screen.
		Intent intent = new Intent(this.activity, AddAlarmResultActivity.class);
		intent.putExtra("ClockData", this.activity.editingClock);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
