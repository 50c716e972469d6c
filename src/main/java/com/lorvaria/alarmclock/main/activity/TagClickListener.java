/*
 * Opens the fragment's alarm dialog for the list index stored as the clicked view's tag, which
 * must be an Integer.
 */
package com.lorvaria.alarmclock.main.activity;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    private AlarmListFragment owner;

    TagClickListener(AlarmListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showAlarmDialog((Integer)v.getTag());
    }
}
