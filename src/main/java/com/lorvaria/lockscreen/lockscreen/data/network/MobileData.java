package com.lorvaria.lockscreen.lockscreen.data.network;

import android.content.Context;
import android.provider.Settings;

/**
 * 网络
 *
 */
public class MobileData {

	/**
	 * 网络是否启用 (仅仅指网络开关是否开启，不指是否已经连网)<br/>
	 *
	 * @param context Context
	 * @return true / false
	 */
	public static boolean isOn(Context context) {
		// This reads the global mobile-data switch. A missing key reads as 0, which means off.
		int on = Settings.Secure.getInt(context.getContentResolver(),
				"mobile_data", 0);
		return on == 1;
	}

}
