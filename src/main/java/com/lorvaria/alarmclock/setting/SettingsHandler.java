/*
 * Handler that applies loaded AlarmSettings to the settings screen. SettingsFragment posts a
 * LOAD_SETTINGS_DATA message carrying the settings; handleMessage sets both switch rows, picks
 * ring and vibrate icon images from the mode, sets the fragment's ringEnabled and vibrateEnabled
 * to match, and shows the ringtone name.
 */
package com.lorvaria.alarmclock.setting;

import android.os.Handler;
import android.os.Message;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config.event.AlarmSettings;

final class SettingsHandler extends Handler {

    /**
     * The fragment's package-private state is read and written directly through this reference.
     */
    private SettingsFragment fragment;

    SettingsHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Only message code handleMessage acts on; any other what value falls through the switch
     * untouched.
     */
    static final int LOAD_SETTINGS_DATA = 100;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_SETTINGS_DATA:
                // Skips the update once onDestroyView has released the views, or when the message
                // holds no AlarmSettings.
                if(fragment.views != null && msg.obj != null && msg.obj instanceof AlarmSettings) {
                    AlarmSettings data = (AlarmSettings) msg.obj;
                    if(data != null) {
                        fragment.alarmData = data;
                        fragment.views.getDailyOpenItem().setSwitchChecked(data.isUse24HourFormat());
                        // The timer screen row shows the vibration flag, the same field
                        // TimerScreenClickListener writes.
                        fragment.views.getTimerScreenItem().setSwitchChecked(data.isVibrationEnabled());
                        if(fragment.views != null) {
                            // Mode: 1 = ring only, 2 = vibrate only, 3 = ring and vibrate
                            switch (data.getMode()) {
                                // A mode outside 1 to 3 matches no case, leaving icons and flags
                                // as they were.
                                case 1:
                                    fragment.views.getRingIcon().setImageResource(R.drawable.sound_select);
                                    fragment.views.getVibrateIcon().setImageResource(R.drawable.vibration_unselect);
                                    // Flags are set with the icons so the next tap toggles from
                                    // what is shown; for example, from mode 1, tapping vibrate
                                    // gives mode 3.
                                    fragment.ringEnabled = true;
                                    fragment.vibrateEnabled = false;
                                    break;
                                case 2:
                                    fragment.views.getRingIcon().setImageResource(R.drawable.sound_unselect);
                                    fragment.views.getVibrateIcon().setImageResource(R.drawable.vibration_select);
                                    fragment.ringEnabled = false;
                                    fragment.vibrateEnabled = true;
                                    break;
                                case 3:
                                    fragment.views.getRingIcon().setImageResource(R.drawable.sound_select);
                                    fragment.views.getVibrateIcon().setImageResource(R.drawable.vibration_select);
                                    fragment.ringEnabled = true;
                                    fragment.vibrateEnabled = true;
                                    break;
                            }
                        }
                        fragment.views.getRingtonesNameView().setText(data.getRingtone());
                    }
                }
                break;

        }


    }
}
