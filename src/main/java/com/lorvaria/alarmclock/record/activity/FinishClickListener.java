/*
 * Closes RecorderListActivity when the view it is set on is clicked, holding the activity it was
 * created with.
 */
package com.lorvaria.alarmclock.record.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private RecorderListActivity activity;

    FinishClickListener(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
