/*
 * Click handler for the 24-hour row: it flips the row's switch, stores the new state in the loaded
 * AlarmSettings with setUse24HourFormat, saves the config and records an open or close event.
 */
package com.lorvaria.alarmclock.setting;

import android.view.View;

import com.lorvaria.alarmclock.config.ConfigManager;
import com.google.android.gms.common.data.DataHolder;

final class DailyOpenClickListener implements View.OnClickListener {

    private SettingsFragment fragment;

    DailyOpenClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored until alarmData has been loaded, so the switch never changes without
        // being saved.
        if(fragment.alarmData == null) {
            return;
        }
        // Toggled first and then read back, so the saved value and the tracked event both follow
        // the new state.
        fragment.dailyOpenItem.getSwitchButton().setChecked(!fragment.dailyOpenItem.getSwitchButton().isChecked());
        fragment.alarmData.setUse24HourFormat(fragment.dailyOpenItem.getSwitchButton().isChecked());
        ConfigManager.getInstance(fragment.getActivity().getApplicationContext()).saveConfig(fragment.alarmData);
        if(fragment.dailyOpenItem.getSwitchButton().isChecked()) {
            DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "24 Hour Open", null);
        } else {
            DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "24 Hour Close", null);
        }
    }
}
