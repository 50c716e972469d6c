/*
 * Click handler for the timer screen row: it flips the switch, writes the new state into alarmData
 * with setVibrationEnabled, saves the config and records an on or off event.
 */
package com.lorvaria.alarmclock.setting;

import android.view.View;

import com.lorvaria.alarmclock.config.ConfigManager;
import com.google.android.gms.common.data.DataHolder;

final class TimerScreenClickListener implements View.OnClickListener {
    private SettingsFragment fragment;

    TimerScreenClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing until settings are loaded, so the switch stays in step with stored
        // data.
        if(fragment.alarmData == null) {
            return;
        }
        // Toggled and read back, so the switch's new state drives both the saved flag and the
        // tracked event.
        fragment.timerScreenItem.getSwitchButton().setChecked(!fragment.timerScreenItem.getSwitchButton().isChecked());
        fragment.alarmData.setVibrationEnabled(fragment.timerScreenItem.getSwitchButton().isChecked());
        ConfigManager.getInstance(fragment.getActivity().getApplicationContext()).saveConfig(fragment.alarmData);
        if(fragment.timerScreenItem.getSwitchButton().isChecked()) {
            DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "Timer Screen On Open", null);
        } else {
            DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "Timer Screen On Off", null);
        }
    }
}
