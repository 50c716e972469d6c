/*
 * Common base for alarm notice pages. It holds the application context, the settings, the current
 * alarm event and the time formats, and gives subclasses two local broadcasts, snooze and close,
 * that carry the package name as their category. It also owns an optional receiver that forwards
 * each system ACTION_TIME_TICK to tickListener. registerTickReceiver and unregisterTickReceiver
 * must be called in pairs, because the receiver is registered on the application context and stays
 * registered until it is removed.
 */
package com.lorvaria.alarmclock.noticepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.event.AlarmModeEvent;

import java.text.SimpleDateFormat;

public abstract class BaseNoticePage implements NoticePageView{
	public Context context;
	protected AlarmSettings config;
	public OnActionListener actionListener;
	protected SimpleDateFormat dateFormat;
	protected SimpleDateFormat timeFormat;
	protected SimpleDateFormat fullDateFormat;
	protected AlarmModeEvent wakeUpInfo;
	private BroadcastReceiver tickReceiver;
	/**
	 * onPause here sets this flag, but a subclass that overrides onPause, as DefaultNoticePage
	 * does, leaves it false.
	 */
	protected boolean paused;
	OnTickListener tickListener;

	public BaseNoticePage(Context context){
		this.context = context.getApplicationContext();
		// timeFormat is the 24-hour clock, dateFormat the 12-hour one (the pages pick by
		// AlarmSettings.isUse24HourFormat), fullDateFormat the date under the clock.
		timeFormat = new SimpleDateFormat("HH:mm");
		dateFormat = new SimpleDateFormat("hh:mm");
		fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	public final void setWakeUpInfo(AlarmModeEvent event) {
		wakeUpInfo = event;
	}
	
	public final void setTickListener(OnTickListener onTickListener) {
		this.tickListener = onTickListener;
	}
	
	public final void setActionListener(OnActionListener onActionListener) {
		actionListener = onActionListener;
	}

	@Override
	public void onPause() {
		paused = true;
	}

	public final void sendSnoozeBroadcast() {
		if (context != null) {
			Intent intent = new Intent();
			// NoticePageManager registers this action and category with LocalBroadcastManager, so
			// the broadcast reaches its receiver inside the process.
			intent.setAction("com.lorvaria.alarmclock.ACTION_SNOOZE");
			intent.addCategory(context.getPackageName());
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	public final void sendCloseBroadcast() {
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.lorvaria.alarmclock.ACTION_CLOSE");
			intent.addCategory(context.getPackageName());
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	public final void registerTickReceiver() {
		// The guard stops a second call from registering a second receiver. Ticks are forwarded to
		// whatever tickListener is set when each tick arrives.
		if (tickReceiver == null && context != null) {
			tickReceiver = new TimeTickReceiver(this);
			IntentFilter filter = new IntentFilter();
			// ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered
			// in code, as this one is.
			filter.addAction(Intent.ACTION_TIME_TICK);
			context.registerReceiver(tickReceiver, filter);
		}
	}

	public final void unregisterTickReceiver() {
		// Clearing the field lets registerTickReceiver register again later, and calling this
		// method when nothing is registered does nothing.
		if (tickReceiver != null && context != null) {
			context.unregisterReceiver(tickReceiver);
			tickReceiver = null;
		}
	}

	
	public interface OnActionListener {

		void onAction();
	}

	public interface OnTickListener {

		void onTimeTick();
	}
}
