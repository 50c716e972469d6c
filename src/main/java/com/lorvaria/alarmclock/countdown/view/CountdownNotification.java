/*
 * Shows and removes the ongoing countdown notification. notify puts the given string into the
 * countdown title resource and builds a silent, ongoing notification. Tapping it opens
 * CountdownActivity on top of its parent back stack. It is posted under tag "TimeUp" with id 1,
 * and cancel removes that same pair. CountdownTimeUpNotification posts with the same tag and id,
 * so each replaces the other's notification.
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
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.countdown.CountdownActivity;

public class CountdownNotification {
    private static final String NOTIFICATION_TAG = "TimeUp";

    /**
     * 展示通知
     */
    public static void notify(Context context, String exampleString) {
        final Resources res = context.getResources();

        // The formatted string becomes the content text; the title comes from a separate resource.
        String title = res.getString(R.string.countdown_title_countdown, exampleString);

        Bitmap picture = BitmapFactory.decodeResource(res, 2130903040);

        final Intent intent = new Intent(context, CountdownActivity.class);
        // The back stack is built from CountdownActivity's declared parent, so Back from the
        // opened screen goes to that parent.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CountdownActivity.class);
        stackBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT updates an existing PendingIntent with request code 0 instead of
        // creating another; FLAG_IMMUTABLE stops senders from filling in the intent.
        final PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Uri.EMPTY as the sound keeps it quiet; ongoing stops the user from swiping it away, and
        // auto-cancel removes it when tapped.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(picture)
                .setContentTitle(res.getString(R.string.countdown_notification_title))
                .setContentText(title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSound(Uri.EMPTY)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // API 21 and later gets a different small icon resource.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.drawable.aawf_ic_notification_lollipop);
        } else {
            builder.setSmallIcon(R.drawable.aawf_ic_notification_silent);
        }

        notify(context, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Eclair the tagged notify is unavailable, so the tag's hash code serves as the id;
        // cancel follows the same rule so the ids match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, 1, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    /**
     * Cancels any notifications of this type previously shown using
     * {@link #notify(Context, String)} .
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        // A null context is ignored instead of throwing.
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

    /**
     * Clears every notification this app has posted, not only the countdown one.
     */
    public static void cancelAll(Context context) {
        if (context != null) {
            final NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
    }
}
