/*
 * Opens the recorder screen from the ringtone page and flags the activity, so its onResume reloads
 * the default ringtone list when the user comes back.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.record.activity.RecorderActivity;
import com.google.android.gms.common.data.DataHolder;

final class RecordClickListener implements View.OnClickListener {

    private RingtoneActivity activity;

    RecordClickListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(activity, RecorderActivity.class);
        activity.startActivity(intent);
        // RingtoneActivity.onResume reads this flag, and onResume runs when the user returns from
        // the recorder.
        activity.returnedFromRecord = true;
        DataHolder.DataHelper.trackClick(activity,
                "Local Ring Page",
                "go to record", "record ring Page");
    }
}
