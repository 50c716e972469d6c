/*
 * Shows three number wheels from the time_picker layout for hours (0–23), minutes and seconds
 * (0–59) and reports the chosen duration. One change listener, shared by all wheels, tells the
 * caller whether any wheel is above zero. getSelectedTime returns the wheel values, and
 * getTotalTime turns the displayed texts into milliseconds.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorvaria.alarmclock.view.NumberPickerView;
import com.lorvaria.lockscreen.R;

public class TimePickerView extends FrameLayout {

    private NumberPickerView mNumberPickerHours;
    private NumberPickerView mNumberPickerMinutes;
    private NumberPickerView mNumberPickerSeconds;

    public TimePickerView(Context context) {
        super(context);
        init();
    }

    public TimePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflated with no parent and then added, so the pickers below are found inside this view.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.time_picker,null));

        mNumberPickerHours = (NumberPickerView) findViewById(R.id.numberPicker_hours);
        mNumberPickerMinutes = (NumberPickerView) findViewById(R.id.numberPicker_minutes);
        mNumberPickerSeconds = (NumberPickerView) findViewById(R.id.numberPicker_seconds);

        // Hours stop at 23 and minutes and seconds at 59, which keeps getTotalTime under one day.
        mNumberPickerHours.setMaxValue(23);
        mNumberPickerHours.refreshValues();
        mNumberPickerMinutes.setMaxValue(59);
        mNumberPickerMinutes.refreshValues();
        mNumberPickerSeconds.setMaxValue(59);
        mNumberPickerSeconds.refreshValues();

    }

    /**
     * Hears the user changing the picked time: selected while any field is above 0, cleared when
     * all are back at 0.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected();

        void onTimeCleared();
    }

    public void setOnTimeSelectedListener(final OnTimeSelectedListener listener) {
        // On any wheel's change it re-reads all three values, so the callback reflects the whole
        // time rather than only the wheel that moved.
        final NumberPickerView.OnValueChangeListener valueListener = new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                final int[] time = getSelectedTime();
                if (time[0] > 0 || time[1] > 0 || time[2] > 0) {
                    listener.onTimeSelected();
                } else {
                    listener.onTimeCleared();
                }
            }
        };
        mNumberPickerHours.setOnValueChangeListener(valueListener);
        mNumberPickerMinutes.setOnValueChangeListener(valueListener);
        mNumberPickerSeconds.setOnValueChangeListener(valueListener);
    }

    /**
     * The picked time as {hours, minutes, seconds}.
     */
    public int[] getSelectedTime() {
        return new int[]{mNumberPickerHours.getValue(), mNumberPickerMinutes.getValue(), mNumberPickerSeconds.getValue()};
    }

    public long getTotalTime(){
        // Reads each wheel's shown text rather than getValue; Integer.valueOf throws
        // NumberFormatException if the text is not a plain integer.
        String hours = mNumberPickerHours.getCurrentContent();
        String minutes = mNumberPickerMinutes.getCurrentContent();
        String seconds = mNumberPickerSeconds.getCurrentContent();

        // Products are computed in int before widening; 23 h is 82,800,000 ms, within int range.
        // For example, 1 h 2 m 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
        long hoursTime = Integer.valueOf(hours)*60*60*1000;
        long minutesTime = Integer.valueOf(minutes)*60*1000;
        long secondsTime = Integer.valueOf(seconds)*1000;

        return hoursTime+minutesTime+secondsTime;

    }
}
