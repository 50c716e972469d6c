/*
 * Click listener that finishes the CountdownActivity it was built with; the activity attaches it
 * to the close control.
 */
package com.lorvaria.alarmclock.countdown;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    private CountdownActivity activity;

    FinishOnClickListener(CountdownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
