/*
 * TimePickerView callbacks that turn the countdown buttons on when a time is picked and off when
 * it is cleared. Picking a time shows pause and cancel and enables a fully opaque start button;
 * clearing it hides them and leaves start disabled at 0.3 alpha.
 */
package com.lorvaria.alarmclock.countdown;

import android.view.View;

import com.lorvaria.alarmclock.countdown.view.TimePickerView;

final class TimePickerListener implements TimePickerView.OnTimeSelectedListener {
    private CountdownActivity activity;

    TimePickerListener(CountdownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected() {
        this.activity.startButton.setAlpha(1.0F);
        this.activity.cancelButton.setVisibility(View.VISIBLE);
        this.activity.pauseButton.setVisibility(View.VISIBLE);
        this.activity.startButton.setEnabled(true);
    }

    @Override
    public final void onTimeCleared() {
        this.activity.startButton.setAlpha(0.3F);
        this.activity.cancelButton.setVisibility(View.GONE);
        this.activity.pauseButton.setVisibility(View.GONE);
        this.activity.startButton.setEnabled(false);
    }
}
