/*
 * Any message, whatever its what value, refreshes the snooze notifications through SnoozeNotifier.
 * While it reports snoozes left, the handler posts itself an empty message one second later,
 * forming a self-repeating loop.
 */
package com.lorvaria.alarmclock.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvaria.alarmclock.scheduler.SnoozeNotifier;

/***
 *	每秒更新一次，直到没有剩余的贪睡闹钟
 */
final class ServiceHandler extends Handler {
	private AlarmClockService service;
	ServiceHandler(AlarmClockService parent) {
		this.service = parent;
	}
	@Override
	public final void dispatchMessage(Message msg) {
		final Context context = service.getApplicationContext();
		int remainedSnoozeCount = SnoozeNotifier.updateSnoozeNotifications(context);
		if (remainedSnoozeCount > 0) {
			sendEmptyMessageDelayed(0, 1000);
		}
	}
}
