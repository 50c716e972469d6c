/*
 * Checks and requests the two grants an alarm needs, branching on the API level so that older
 * systems report true without asking the user. hasPermission and requestPermission pair up for
 * exact alarms: when the check fails, the request opens the settings page, and the app learns the
 * outcome only by checking again later. canAddWindow sets the window type on the caller's
 * LayoutParams before it answers, so the caller should pass the same params it will add.
 */
package com.lorvaria.alarmclock.helper;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The two permissions an alarm needs: exact alarms, so it rings on time, and drawing over other
 * apps, so the ringing page can be shown as a window.
 */
public final class AlarmPermissionUtil {

    /**
     * Exact alarms need the user's grant from API 31; below that they are always allowed.
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Reached only from API 31, where AlarmManager.canScheduleExactAlarms exists.
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Opens the system page where the user allows this app's exact alarms.
     */
    public static void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            // The package: URI points the settings page at this app rather than at a list of all
            // apps.
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + context.getPackageName()));
            // The context may be the application's, which needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Drawing over other apps needs the user's grant from API 23; below that the manifest
     * permission is enough.
     */
    public static boolean hasAlertWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Sets the overlay window type the API level allows and tells whether such a window may be
     * added now.
     */
    public static boolean canAddWindow(Context context, WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Apps may not use TYPE_SYSTEM_ALERT from API 26, so the overlay type is used there
            // and the older type only below it.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return hasAlertWindowPermission(context);
    }
}
