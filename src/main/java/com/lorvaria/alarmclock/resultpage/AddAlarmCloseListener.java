/*
 * Click handler for the back button of AddAlarmResultActivity; every click finishes that activity.
 */
package com.lorvaria.alarmclock.resultpage;

import android.view.View;

final class AddAlarmCloseListener implements View.OnClickListener {

    private AddAlarmResultActivity activity;

    AddAlarmCloseListener(AddAlarmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
