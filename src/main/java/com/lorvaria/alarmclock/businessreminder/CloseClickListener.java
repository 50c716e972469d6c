/*
 * Click listener that finishes the EditBusinessReminderActivity it was built with; that activity
 * attaches it to the view's close button.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private EditBusinessReminderActivity activity;

    CloseClickListener(EditBusinessReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
