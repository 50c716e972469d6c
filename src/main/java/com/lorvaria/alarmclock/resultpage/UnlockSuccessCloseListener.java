/*
 * Click handler for the close button of AlarmUnlockSuccessActivity; every click finishes that
 * activity.
 */
package com.lorvaria.alarmclock.resultpage;

import android.view.View;

final class UnlockSuccessCloseListener implements View.OnClickListener {

    private AlarmUnlockSuccessActivity activity;

    UnlockSuccessCloseListener(AlarmUnlockSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
