/*
 * Answers the save-confirmation dialog for an edited alarm. Confirm saves through saveClock, shows
 * the time-until-alarm toast when the clock is effective, reports the save and its mission type,
 * and closes the editor. Cancel closes the dialog and the editor without calling saveClock.
 */
package com.lorvaria.alarmclock.edit;

import android.widget.Toast;

import com.lorvaria.alarmclock.dialog.ConfirmDialog;
import com.google.android.gms.common.data.DataHolder;

final class SaveDialogListener implements ConfirmDialog.ConfirmListener {
	private EditClockActivity activity;
	private ConfirmDialog dialog;

	SaveDialogListener(EditClockActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		EditClockActivity.saveClock(this.activity);
		if (this.activity.editingClock.isEffective()) {
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.views.getDurationText(), 0).show();
		}
		DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Edit Alarm", null);
		// Only the math mission id gets its own label; every other mode is reported as default.
		if (this.activity.editingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems")) {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Math", null);
		} else {
			DataHolder.DataHelper.trackClick(this.activity.getApplicationContext(), "Add Alarm Page", "Save Use Default", null);
		}
		this.activity.finish();
	}

	@Override
	public final void onCancel() {
		// The dialog is dismissed before finish; onConfirm does not dismiss it.
		this.dialog.dismiss();
		this.activity.finish();
	}
}
