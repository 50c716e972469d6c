/*
 * Flips the fragment's vibrate flag, then maps the ring and vibrate flags onto a mode in the
 * loaded AlarmSettings, records which mode was chosen and saves the config through ConfigManager.
 */
package com.lorvaria.alarmclock.setting;

import android.view.View;

import com.lorvaria.alarmclock.config.ConfigManager;
import com.google.android.gms.common.data.DataHolder;

final class VibrateToggleListener implements View.OnClickListener {

    private SettingsFragment fragment;

    VibrateToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The flag changes before the null check, even when no settings have loaded.
        fragment.vibrateEnabled = !fragment.vibrateEnabled;
        if(fragment.alarmData == null) {
            return;
        }
        DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "Timer Mode", null);
        String action = null;
        // Example: both on (mode 3), click: vibrate turns off, giving mode 1. With both flags off
        // no branch matches and the mode is left as loaded.
        if(fragment.ringEnabled && !fragment.vibrateEnabled) {
            action = "Timer Mode Only Ring";
            fragment.alarmData.setMode(1);
        } else if (!fragment.ringEnabled && fragment.vibrateEnabled) {
            action = "Timer Mode Only Vibrate";
            fragment.alarmData.setMode(2);
        } else if(fragment.ringEnabled && fragment.vibrateEnabled) {
            action = "Timer Mode Ring&Vibrate";
            fragment.alarmData.setMode(3);
        }
        DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", action, null);
        ConfigManager.getInstance(fragment.getActivity().getApplicationContext()).saveConfig(fragment.alarmData);
    }
}
