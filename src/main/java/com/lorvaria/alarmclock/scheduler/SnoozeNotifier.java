/*
 * Shows and counts down one snooze notification per clock, and fires the clock again when its
 * countdown ends. showSnoozeNotification posts a notification tagged "notification_snoozing" under
 * the clock id and records its minutes and its Notification in two maps keyed by the id as a
 * string. Each updateSnoozeNotifications call relabels every tracked notification and takes one
 * minute off. An entry that reaches zero is cancelled, and an immediate wakeup broadcast is
 * scheduled for that clock. Map access and the matching notify or cancel calls all run under the
 * static lock.
 */
package com.lorvaria.alarmclock.scheduler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.activity.AlarmClockActivity;
import com.lorvaria.alarmclock.receiver.ExecuteClockReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SnoozeNotifier {
	private static Object lock = new Object();
	/**
	 * Minutes left per clock id string; each updateSnoozeNotifications pass lowers every entry by
	 * one.
	 */
	private static final Map<String, Integer> remainingMinutes = new HashMap<>();
	/**
	 * The posted Notification per clock id, kept so the countdown can rewrite its contentView and
	 * post it again.
	 */
	private static final Map<String, Notification> notifications = new HashMap<>();

	@SuppressWarnings("deprecation")
	public static void showSnoozeNotification(Context context, int minutes, int clockId) {
		// Formats the minutes as HH:MM, e.g. 75 gives hours 1 and mins 15, shown as "01:15".
		int hours = minutes / 60;
		int mins = minutes % 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append(hours < 10 ? "0" + hours : hours).append(":").append(mins < 10 ? "0" + mins : mins);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_snoozing);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		contentView.setImageViewResource(R.id.ivNotificationLogo, R.drawable.snooze_notification_logo);
		String lbl = String.format(context.getString(R.string.desc_alarm_snoozing), buffer.toString());
		contentView.setTextViewText(R.id.tvNotificationDesc, lbl);
		builder.setContent(contentView);

		Intent stopIntent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_stop_snooze_notification");
		stopIntent.setClass(context, ExecuteClockReceiver.class);
		stopIntent.putExtra("clock_id", clockId);
		// Using the clock id as the request code gives each clock its own stop PendingIntent, and
		// FLAG_CANCEL_CURRENT replaces an older one for the same clock so its clock_id extra is
		// current.
		PendingIntent broadcast = PendingIntent.getBroadcast(context, clockId, stopIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		contentView.setOnClickPendingIntent(R.id.ibStopNotification, broadcast);

		Intent notificationIntent = new Intent(context, AlarmClockActivity.class);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		contentView.setOnClickPendingIntent(2131690236, contentIntent);
		builder.setPriority(Notification.PRIORITY_DEFAULT)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setOngoing(true)
				.setContent(contentView);
		if (Build.VERSION.SDK_INT >= 21) {
			builder.setSmallIcon(R.drawable.snooze_notification_global);
		} else {
			builder.setSmallIcon(R.drawable.snooze_notification_logo);
		}
		synchronized (lock) {
			Notification notification = builder.build();
			// Tag plus clock id identify the notification, so showing again for the same clock
			// replaces it instead of adding a second one.
			manager.notify("notification_snoozing", clockId, notification);
			remainingMinutes.put(String.valueOf(clockId), minutes);
			notifications.put(String.valueOf(clockId), notification);
		}
	}

	public static void cancelSnoozeNotification(Context context, int clockId) {
		synchronized (lock) {
			NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			service.cancel("notification_snoozing", clockId);
			remainingMinutes.remove(String.valueOf(clockId));
			notifications.remove(String.valueOf(clockId));
		}
	}

	public static int updateSnoozeNotifications(Context context) {
		synchronized (lock) {
			// Copy the keys, since expired entries are removed while iterating
			Set<String> keys = new HashSet<>(remainingMinutes.keySet());
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			for (String key : keys) {
				Notification notification = notifications.get(key);
				if (notification != null) {
					// The label shows the value before the decrement, e.g. an entry of 1 is shown
					// as "00:01", stored as 0 and then cancelled below.
					int remaining = remainingMinutes.get(key);
					StringBuffer buffer = new StringBuffer();
					if (remaining > 0) {
						int hours = remaining / 60;
						int mins = remaining % 60;
						buffer.append(hours < 10 ? "0" + hours : hours)
								.append(":")
								.append(mins < 10 ? "0" + mins : mins);
					} else {
						buffer.append("00:00");
					}
					String label = String.format(context.getString(R.string.desc_alarm_snoozing), buffer.toString());
					notification.contentView.setTextViewText(R.id.tvNotificationDesc, label);
					manager.notify("notification_snoozing", Integer.parseInt(key), notification);
					remainingMinutes.put(key, --remaining);
					if (remaining == 0) {
						// cancelSnoozeNotification takes the same lock again, which Java allows
						// because this thread already holds it; it also removes the entry from
						// both maps, so the entry is not counted in the returned size.
						cancelSnoozeNotification(context, Integer.parseInt(key));
						ClockManager.getInstance(context);
						long millis = System.currentTimeMillis();
						int id = Integer.parseInt(key);
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						Intent alarmintent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_next_wake_up");
						alarmintent.setClass(context, ExecuteClockReceiver.class);
						alarmintent.putExtra("clock_id", id);
						PendingIntent broadcast = PendingIntent.getBroadcast(
								context, id, alarmintent,
								PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						if (Build.VERSION.SDK_INT < 19) {
							alarmManager.set(AlarmManager.RTC_WAKEUP, millis, broadcast);
						} else {
							// The alarm time is now, so the execute-next-wake-up broadcast for
							// this clock fires at once; from API 19 setExact is used because set
							// may be delivered late there.
							alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, broadcast);
						}
					}
				}
			}
			// Number of clocks still counting down after this pass.
			return remainingMinutes.size();
		}
	}
}
