/*
 * Publishes the current settings from the config worker thread: it reloads ConfigManager's shared
 * cachedConfig from storage when the cache is empty or refresh is set, then posts a new
 * AlarmSettings filled from that cache on the default EventBus.
 */
package com.lorvaria.alarmclock.config;

import com.lorvaria.alarmclock.config.event.AlarmSettings;

final class ConfigLoadTask implements Runnable {
	private ConfigManager manager;
	private boolean refresh;

	ConfigLoadTask(ConfigManager manager, boolean refresh) {
		this.manager = manager;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		// Without a context nothing is read or posted, so subscribers get no event.
		if (manager.context != null) {
			if (manager.cachedConfig == null || refresh) {
				manager.cachedConfig = manager.readConfig();
			}
			AlarmSettings result = new AlarmSettings(manager.context);
			result.copyFrom(manager.cachedConfig);
			org.greenrobot.eventbus.EventBus.getDefault().post(result);
		}
	}
}
