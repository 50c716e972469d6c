/*
 * Checks whether this app holds notification listener access, opens the system screen that grants
 * it, and tells whether the device offers that screen at all.
 */
package com.lorvaria.lockscreen.lockscreen.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public class NotificationListenerUtil {
    private final static String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private final static String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";


    public static boolean isEnabled(Context context) {
        final String pkgName = context.getPackageName();
        // The setting holds flattened ComponentNames joined by colons, e.g. "a.b/a.b.Svc:c.d/.L"
        // splits into two entries; the loop returns true at the first entry whose package matches
        // this app.
        final String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 打开通知使用权授权窗口
     */
    public static boolean openNotificationAccess(Context context) {

        final Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as a service or the application, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_NOTIFICATION_LISTENER_SETTINGS);

        try {
            context.startActivity(intent);
            return true;

        } catch (final Exception e) {
            // Any failure to start it, such as no activity handling the action, ends here and
            // yields false.
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isDeviceSupportNotificationAccess(Context application) {
        // MATCH_DEFAULT_ONLY matches the activities an implicit startActivity could resolve, so a
        // non-empty result means openNotificationAccess has a target.
        List<ResolveInfo> list = application.getPackageManager().queryIntentActivities(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS),
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }
}
