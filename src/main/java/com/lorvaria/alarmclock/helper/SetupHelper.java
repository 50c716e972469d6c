/*
 * Stores a single boolean flag in the default SharedPreferences. isCompleted reads false until
 * complete has written true, and nothing here resets it.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Remembers, in the default SharedPreferences, that the user has saved an edited alarm once.
 */
public final class SetupHelper {
    private static final String KEY_SETUP_COMPLETED = "setup_completed";

    public static boolean isCompleted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SETUP_COMPLETED, false);
    }

    public static void complete(Context context) {
        // apply writes to disk in the background, but the new value is visible to isCompleted at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SETUP_COMPLETED, true).apply();
    }
}
