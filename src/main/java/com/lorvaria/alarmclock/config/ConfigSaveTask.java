/*
 * Persists one AlarmSettings on the config worker thread: it writes the settings as a JSON string
 * under the key that ConfigManager.readConfig reads, makes them the manager's cached copy and
 * posts that same object on the default EventBus.
 */
package com.lorvaria.alarmclock.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.google.android.gms.common.data.DataHolder;

import org.json.JSONObject;

final class ConfigSaveTask implements Runnable {
	private AlarmSettings config;
	private ConfigManager manager;

	ConfigSaveTask(ConfigManager manager, AlarmSettings config) {
		this.manager = manager;
		this.config = config;
	}

	@Override
	public final void run() {
		if (config != null) {//save user conifg
			if (manager.context != null && config != null) {
				JSONObject object = DataHolder.DataHelper.toJson(config);
				if (object != null) {
					SharedPreferences.Editor editor = manager.context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
					editor.putString("sp_key_configinfo", object.toString());
					editor.commit();
				}
			}
			// The cache and the event are updated even when there is no context or toJson returns
			// null, so later loads without refresh return this config.
			manager.cachedConfig = config;
			org.greenrobot.eventbus.EventBus.getDefault().post(config);
		}
	}
}
