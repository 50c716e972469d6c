/*
 * Reads the system airplane-mode setting, defaulting to Const.OFF when it is absent, and reports
 * true only when the stored value equals Const.ON.
 */
package com.lorvaria.lockscreen.lockscreen.data.network;

import android.content.Context;
import android.provider.Settings;

import com.lorvaria.lockscreen.lockscreen.data.util.Const;

public class AirplaneMode {

	public static boolean isInMode(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, Const.OFF) == Const.ON;
	}

}
