/*
 * Back button handler: the activity finishes only when confirmDiscardChanges did not open a save
 * dialog.
 */
package com.lorvaria.alarmclock.edit;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private EditClockActivity activity;

    BackClickListener(EditClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.confirmDiscardChanges()){
            activity.finish();
        }
    }
}
