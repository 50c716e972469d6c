/*
 * Forwards a click on an alarm card to the adapter's clickListener, reading that field at click
 * time rather than at construction.
 */
package com.lorvaria.alarmclock.main.view;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {
    private AlarmListAdapter adapter;

    AdapterClickListener(AlarmListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.clickListener.onItemClick(v);
    }
}
