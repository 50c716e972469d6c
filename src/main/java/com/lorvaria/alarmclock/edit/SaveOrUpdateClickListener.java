/*
 * Saves from the full editor. It copies the views into editingClock, then branches on the clock's
 * id. A stored clock (id above zero) is written through saveClock only if hasUnsavedChanges
 * reports edits. A new clock is added through ClockManager and sent to AddAlarmResultActivity.
 * Both paths then report the mission type, show the time-until-alarm toast when the clock is
 * effective, and close the editor.
 */
package com.lorvaria.alarmclock.edit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvaria.alarmclock.guide.GuideManager;
import com.lorvaria.alarmclock.resultpage.AddAlarmResultActivity;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.utils.ClockServiceHelper;
import com.google.android.gms.common.data.DataHolder;

import java.util.Date;

final class SaveOrUpdateClickListener implements View.OnClickListener {
	private EditClockActivity activity;

	SaveOrUpdateClickListener(EditClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Must come first so the id, the change check and the mission checks see the values now on
		// screen.
		this.activity.collectClockFromViews();
		if (this.activity.editingClock.getId() > 0) {
			// With no unsaved changes nothing is written, counted or marked, but the mission
			// report, the toast and finish below still happen.
			if (this.activity.hasUnsavedChanges()) {
				EditClockActivity.saveClock(this.activity);
				DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Edit Alarm", null);
				// The default mission bumps one counter and any other mode bumps the other. On
				// this edited-clock path the guide is also marked shown.
				if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.default")) {
					AlarmPreferences.incrementClientAddThreeAlarm(this.activity
							.getApplicationContext());
				} else {
					AlarmPreferences.incrementClientAddFunnyAlarm(this.activity
							.getApplicationContext());
				}
				GuideManager.getInstance(this.activity.getApplicationContext())
						.markGuideShown();
			}
		} else {
			// The create time is set before addClock, so the new clock is added with it.
			this.activity.editingClock.setCreatetime(new Date());
			ClockManager.getInstance(this.activity.getApplicationContext()).addClock(
					this.activity.editingClock);
			// The service is started only if it is not already running.
			if (!ClockServiceHelper.isRunning(this.activity.getApplicationContext())) {
				ClockServiceHelper.start(this.activity.getApplicationContext());
			}
			if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.default")) {
				AlarmPreferences.incrementClientAddThreeAlarm(this.activity.getApplicationContext());
			} else {
				AlarmPreferences.incrementClientAddFunnyAlarm(this.activity.getApplicationContext());
			}
			// Only new clocks open the result page. The activity still finishes right after, at
			// the end of this method.
			Intent intent = new Intent(this.activity, AddAlarmResultActivity.class);
			intent.putExtra("ClockData", this.activity.editingClock);
			this.activity.startActivity(intent);
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Add Alarm", null);
		}
		// Runs on every path, including an edited clock with no changes.
		if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems")) {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Math", null);
		} else {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Default", null);
		}
		if (this.activity.editingClock.isEffective()) {
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.views.getDurationText(), 0).show();
		}
		this.activity.finish();
	}
}
