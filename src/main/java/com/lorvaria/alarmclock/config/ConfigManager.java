/*
 * Keeps alarm settings and a first-launch flag in the private "config" SharedPreferences file,
 * through one process-wide instance bound to the application context. Loads and saves are wrapped
 * in ConfigLoadTask and ConfigSaveTask and sent through post to a dedicated HandlerThread, so
 * those tasks read and write cachedConfig on that one thread. Loaded or saved settings reach
 * callers as EventBus posts, not as return values.
 */
package com.lorvaria.alarmclock.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.google.android.gms.common.data.DataHolder;

import org.json.JSONObject;

public class ConfigManager {
	private static ConfigManager instance;
	Context context;
	private HandlerThread workerThread;
	private Handler workerHandler;
	AlarmSettings cachedConfig;

	private ConfigManager(Context context) {
		this.context = context.getApplicationContext();
		// HandlerThread.getLooper waits until the started thread has prepared its looper, so the
		// handler can be built right after start.
		workerThread = new HandlerThread(getClass().getName());
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager(context);
				}
			}
		}
		return instance;
	}

	public final void loadConfig(boolean refresh) {
		post(new ConfigLoadTask(this, refresh));
	}

	public final void saveConfig(AlarmSettings config) {
		if (config != null) {
			post(new ConfigSaveTask(this, config));
		}
	}

	/**
	 * Returns null only without a context; a missing stored string gives a default AlarmSettings,
	 * and a parse failure leaves that default in place.
	 */
	final AlarmSettings readConfig() {
		AlarmSettings result = null;
		if (context != null) {
			String config = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE)
					.getString("sp_key_configinfo", null);
			result = new AlarmSettings(context);
			if (config != null) {
				try {
					result = DataHolder.DataHelper
							.fromJson(context, new JSONObject(config));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public final boolean isFirstEnter() {
		boolean result = true;
		if (context != null) {
			result = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE)
					.getBoolean("sp_key_first_enter_application", true);
		}
		return result;
	}

	public final void markFirstEnterDone() {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
			editor.putBoolean("sp_key_first_enter_application", false);
			// commit writes synchronously, so a following isFirstEnter call already reads false.
			editor.commit();
		}
	}

	private void post(Runnable task) {
		if (workerHandler != null) {
			// When the caller is already on the worker looper the task runs inline, so work
			// started from inside a worker task runs at once instead of after the tasks already
			// queued.
			if (workerHandler.getLooper() == Looper.myLooper()) {
				task.run();
			} else {
				workerHandler.post(task);
			}
		}
	}
}
