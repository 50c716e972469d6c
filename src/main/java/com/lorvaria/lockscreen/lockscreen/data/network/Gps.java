/*
 * Reports whether GPS is among the allowed location providers: a null setting yields false,
 * otherwise the trimmed, lowercased list, such as "network,gps", is searched for "gps".
 */
package com.lorvaria.lockscreen.lockscreen.data.network;

import android.content.Context;
import android.provider.Settings;

public class Gps {

	public static boolean isSwitchOpened(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (str == null)
			return false;
		str = str.trim().toLowerCase();
		if (str.contains("gps"))
			return true;
		return false;
	}

}
