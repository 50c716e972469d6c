/*
 * Singleton that shows, swaps and hides the alarm notice page in response to AlarmModeEvent posts
 * on EventBus, and passes AlarmSettings to whichever page is current. Its constructor subscribes
 * to EventBus, registers AlarmActionReceiver for the snooze, close and volume-change actions,
 * loads the settings, creates the PageWindowManager and watches the overlay permission. The event
 * handler keeps mode and currentWakeUpInfo between events, so an update event can reuse the shown
 * page when nothing relevant has changed. The static post methods turn the current event into
 * RingPageParams posts for other subscribers.
 */
package com.lorvaria.alarmclock.noticepage;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.google.android.gms.common.data.DataHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * 闹钟提醒页显示Manager类
 * 负责闹钟提醒页的弹出、更新、稍后闹及关闭
 * </pre>
 * 
 * 
 */
public class NoticePageManager {

	/**
	 * Set once by getInstance and returned to every later caller, whatever context that caller
	 * passes.
	 */
	private static NoticePageManager instance;
	/** 上下文对象 */
	Context context;
	/**
	 * This is -1 until a page is first shown, and becomes -1 again after a mode 3 event hides the
	 * page. Otherwise it holds the resolveMode result for the page being shown.
	 */
	private int mode = -1;
	/** 闹钟配置信息 */
	private AlarmSettings config;
	/** 当前展示的闹钟信息 */
	AlarmModeEvent currentWakeUpInfo;
	/** 当前的展示页 */
	PageWindowManager page;
	/** 广播监听回调 */
	private BroadcastReceiver receiver;

	/**
	 * Posts type 4 when enabled is true and type 5 when it is false, with the current clock.
	 * Nothing is posted before the first AlarmModeEvent has been recorded.
	 */
	static void postToggleEvent(NoticePageManager manager, boolean enabled) {
		if (manager.currentWakeUpInfo != null) {
			int type = enabled ? 4 : 5;
			RingPageParams actionEvent = new RingPageParams(type, manager.currentWakeUpInfo.getClock());
			EventBus.getDefault().post(actionEvent);
		}
	}

	static void postSecondaryEvent(NoticePageManager manager) {
		if (manager.currentWakeUpInfo != null) {
			// 类型4的闹钟统一发送3
			int type = manager.currentWakeUpInfo.getMode() == 4 ? 3 : 2;
			RingPageParams actionEvent = new RingPageParams(type, manager.currentWakeUpInfo.getClock());
			EventBus.getDefault().post(actionEvent);
		}
	}

	static void postPrimaryEvent(NoticePageManager manager) {
		if (manager.currentWakeUpInfo != null) {
			// 类型4的闹钟统一发送3
			int type = manager.currentWakeUpInfo.getMode() == 4 ? 3 : 1;
			RingPageParams actionEvent = new RingPageParams(type, manager.currentWakeUpInfo.getClock());
			EventBus.getDefault().post(actionEvent);
		}
	}

	private NoticePageManager(Context context) {
		this.context = context.getApplicationContext();
		EventBus.getDefault().register(this);
		// The receiver is registered twice with the same filter: once with the system, and once
		// with LocalBroadcastManager, which is what the BaseNoticePage snooze and close broadcasts
		// use. On API 33 and above the system registration is not exported; below that, senders
		// need the ALARM_ACTION permission.
		if (receiver == null && this.context != null) {
			receiver = new AlarmActionReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.lorvaria.alarmclock.ACTION_SNOOZE");
			intentFilter.addAction("com.lorvaria.alarmclock.ACTION_CLOSE");
			intentFilter.addAction("com.lorvaria.alarmclock.noticepage.ACTION_VOLUME_CHANGE");
			intentFilter.addCategory(this.context.getPackageName());
			if (Build.VERSION.SDK_INT >= 33) {
				this.context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.context.registerReceiver(receiver, intentFilter, "com.lorvaria.alarmclock.permission.ALARM_ACTION", null);
			}
			LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
		}
		ConfigManager.getInstance(this.context).loadConfig(false);
		this.page = new PageWindowManager(this.context);

		try {
			// Watching the SYSTEM_ALERT_WINDOW op needs API 23. Any failure is only logged, so the
			// manager is still built.
			if (Build.VERSION.SDK_INT >= 23) {
				((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE))
						.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
								this.context.getPackageName(), new AlertWindowOpListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static NoticePageManager getInstance(Context context) {
		// Only the first caller's context is used, and the contexts of later callers are ignored.
		if (instance == null) {
			synchronized (NoticePageManager.class) {
				if (instance == null) {
					instance = new NoticePageManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Runs on the main thread. Mode 1 replaces any shown page with a new one. Mode 2 keeps the
	 * page when both the unlocked-mode name and the resolveMode result match the last event, and
	 * replaces it otherwise. Mode 3 hides the page. Mode 4 builds the page named by the clock
	 * without switching to the default bar. Other modes change no page but are still recorded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleWakeUpMsg(AlarmModeEvent event) {
		int type = event.getMode();
		ClockBaseInfo clockInfo = event.getClock();
		switch (type) {
			case 1:
				// The old page is hidden with the previous event, not the new one.
				if (page.getPage() != null) {
					page.hide(currentWakeUpInfo);
				}
				mode = resolveMode(event);
				String pageName = clockInfo.getUnlockedMode();
				// 未锁屏且亮屏时使用默认通知条
				if (mode == 2) {
					pageName = "com.lorvaria.alarmclock.mission.defaultbar";
				}
				NoticePageView pageone = DataHolder.DataHelper.createNoticePage(context, pageName);
				page.setPage(pageone);
				if (pageone instanceof BaseNoticePage) {
					BaseNoticePage np = (BaseNoticePage) pageone;
					// Pages shown for modes 1, 2 and 4 get different dismiss callbacks, and only
					// pages extending BaseNoticePage get one at all.
					np.setActionListener(new PageDismissCallback(pageone));
				}
				page.show(event);
				break;
			case 2:
				int cMode = resolveMode(event);
				String pageNamenew = clockInfo.getUnlockedMode();
				// Assumes an earlier event has set currentWakeUpInfo. For example, the same page
				// name with mode 1 both times only calls launchScreenOn, while a screen that has
				// since turned on and unlocked (1 then 2) rebuilds the page as the default bar.
				if (pageNamenew.equals(currentWakeUpInfo.getClock().getUnlockedMode()) && mode == cMode) {
					page.launchScreenOn(event);
				} else {
					if (page.getPage() != null) {
						page.hide(currentWakeUpInfo);
					}
					mode = cMode;
					if (mode == 2) {
						pageNamenew = "com.lorvaria.alarmclock.mission.defaultbar";
					}
					NoticePageView pageo = DataHolder.DataHelper.createNoticePage(context, pageNamenew);
					if (pageo instanceof BaseNoticePage) {
						BaseNoticePage np = (BaseNoticePage) pageo;
						np.setActionListener(new PageDismissCallbackAlt(pageo));
					}
					page.setPage(pageo);
					page.show(event);
				}
				break;
			case 3:
				if (page.getPage() != null) {
					page.hide(event);
					// mode is reset only when a page was actually hidden.
					mode = -1;
				}
				break;
			case 4:
				if (page.getPage() != null) {
					page.hide(currentWakeUpInfo);
				}
				String pn = clockInfo.getUnlockedMode();
				NoticePageView pageo = DataHolder.DataHelper.createNoticePage(context, pn);
				page.setPage(pageo);
				if (pageo instanceof BaseNoticePage) {
					BaseNoticePage np = (BaseNoticePage) pageo;
					np.setActionListener(new PageDismissCallbackSecond(pageo));
				}
				page.show(event);
				break;
		}
		// Settings are pushed after the page is set, so a new page also gets settings that arrived
		// earlier; DefaultNoticePage redraws its time at this point.
		if (config != null && page.getPage() != null) {
			page.getPage().setConfig(config);
		}
		// The event is recorded for every mode, including 3 and unknown ones, so the next event
		// compares against this one and hides the page with it.
		currentWakeUpInfo = event;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConfig(AlarmSettings config) {
		this.config = config;
		if (page.getPage() != null) {
			page.getPage().setConfig(config);
		}
	}

	/**
	 * @return -1 无法判断；1 类型4、锁屏或灭屏；2 未锁屏且亮屏
	 */
	private int resolveMode(AlarmModeEvent info) {
		Context context = this.context;
		if (info == null || context == null) {
			return -1;
		}
		// The checks run in order: mode 4 first, then the keyguard, then the screen. So a mode 4
		// alarm gets 1 even on a lit, unlocked screen.
		int type = info.getMode();
		if (type == 4) {
			return 1;
		}
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) {
			return 1;
		}
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (!powerManager.isScreenOn()) {
			return 1;
		}

		return 2;
	}
}
