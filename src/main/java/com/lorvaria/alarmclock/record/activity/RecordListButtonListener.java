/*
 * Click handler for the record-page action icon: it records the click and opens
 * RecorderListActivity.
 */
package com.lorvaria.alarmclock.record.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class RecordListButtonListener implements View.OnClickListener {
    private RecorderActivity activity;

    RecordListButtonListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Record Page", "Record List", null);

        Intent intent = new Intent(this.activity.getApplicationContext(), RecorderListActivity.class);
        this.activity.startActivity(intent);
    }
}
