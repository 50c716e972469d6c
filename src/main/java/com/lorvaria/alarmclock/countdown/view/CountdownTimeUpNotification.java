/*
 * Posts the alert notification shown when a countdown is over. Its title and text come from string
 * resources. It plays the default ringtone URI, requests the default effects at maximum priority,
 * shows the given ticker, and opens AlarmClockActivity with its parent back stack when tapped. It
 * uses tag "TimeUp" with id 1, the same pair as CountdownNotification, so posting it replaces the
 * running countdown notification.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.main.activity.AlarmClockActivity;
import com.wang.avi.R;

public class CountdownTimeUpNotification {
    private static final String NOTIFICATION_TAG = "TimeUp";

    /**
     * 展示通知
     */
    public static void notify(Context context, String ticker, int id) {
        final Resources res = context.getResources();

        String title = res.getString(R.string.app_name);
        String contentText = res.getString(R.string.countdown_time_up_timer);

        Bitmap picture = BitmapFactory.decodeResource(res, 2130903040);

        final Intent intent = new Intent(context, AlarmClockActivity.class);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(AlarmClockActivity.class);
        stackBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT reuses request code 0, so an earlier PendingIntent from this class
        // is updated rather than duplicated.
        final PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // DEFAULT_ALL requests the default sound, vibration and lights; ongoing keeps it from
        // being swiped away, and auto-cancel removes it once tapped.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(2130903040)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSound(RingtoneUtils.getDefaultRingtoneUri(context))
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setLargeIcon(picture)
                .setTicker(ticker)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

        notify(context, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        // A null context skips posting, unlike CountdownNotification, whose notify has no such
        // check.
        if (context != null) {
            final NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Below Eclair the tag's hash code is the id, matching what cancel uses so the same
            // notification is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                nm.notify(NOTIFICATION_TAG, 1, notification);
            } else {
                nm.notify(NOTIFICATION_TAG.hashCode(), notification);
            }
        }
    }

    /**
     * Cancels any notifications of this type previously shown using
     * {@link #notify(Context, String, int)} .
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        // Removes only this tag and id pair, which also removes a CountdownNotification posted
        // with the same pair.
        if (context != null) {
            final NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                nm.cancel(NOTIFICATION_TAG, 1);
            } else {
                nm.cancel(NOTIFICATION_TAG.hashCode());
            }
        }
    }
}
