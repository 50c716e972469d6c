/*
 * Derives two yes/no answers from AudioManager's ringer mode. Ringing counts as on in any mode
 * other than silent and vibrate. Vibration is on in vibrate mode and off in silent mode; otherwise
 * it needs both the ringer and notification vibrate settings on.
 */
package com.lorvaria.lockscreen.lockscreen.data.setting;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量
 *
 */
public class VolumeInfo {

    /**
     * 是否响铃(audio manager)
     *
     * @param context Context
     * @return true / false
     */
    public static boolean isRingerOn(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            return false;
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            return false;
        }
        return true;
    }

    /**
     * 是否震动(音量提示)
     *
     * @param context Context
     * @return true / false
     */
    public static boolean isVibrateOn(Context context) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int mode = am.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            return false;
        }
        // In normal mode, vibration set on for the ringer but not for notifications still returns
        // false.
        return am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON
                && am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON;
    }
}
