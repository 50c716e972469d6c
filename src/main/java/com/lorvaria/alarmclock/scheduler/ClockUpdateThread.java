/*
 * Applies a change to one clock on a background thread and reschedules. Before saving, it walks
 * the manager's clock list for clocks at the same minute. When the clock is turned off, it cancels
 * their pending wakeups and snooze notifications. When the clock is on and snoozing, it disables
 * the other one-time clocks at that minute. The clock is then saved, and only a successful save
 * posts a ClockEvent with code 300 and schedules the next alarm.
 */
package com.lorvaria.alarmclock.scheduler;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.event.ClockEvent;
import com.google.android.gms.common.data.DataHolder;

final class ClockUpdateThread extends Thread {
	private ClockBaseInfo clock;
	private ClockManager manager;
	private boolean cancelOthers;

	ClockUpdateThread(ClockManager manager, ClockBaseInfo clock, boolean cancelOthers) {
		this.manager = manager;
		this.clock = clock;
		this.cancelOthers = cancelOthers;
	}

	@Override
	public final void run() {
		if (!clock.isEffective()) {
			clock.setClockStatus(ClockStatus.WAIT_WAKEUP);
			clock.setNextWakeup(null);
			if (manager.clocks != null && manager.clocks.size() > 0) {
				for (ClockBaseInfo tmp : manager.clocks) {
					// The loop also matches the changed clock itself, so its own wakeup and snooze
					// notification are cancelled as well.
					if (ClockManager.isSameMinute(tmp.getClockDate(), clock.getClockDate())) {
						// Other one-time clocks at the same minute are disabled only when the
						// caller passed cancelOthers.
						if (tmp.getDateType() == ClockDateType.OneTime && tmp.getId() != clock.getId() && cancelOthers) {
							tmp.setEffective(false);
							manager.updateClockInDb(tmp);
						}
						DataHolder.DataHelper.getNextAlarmDate(tmp);
						ClockManager.cancelNextWakeup(manager.context, tmp.getId());
						SnoozeNotifier.cancelSnoozeNotification(manager.context, tmp.getId());
					}
				}
			}
		} else if (clock.isEffective() && clock.getClockStatus() == ClockStatus.SNOOZE) {
			if (manager.clocks != null && manager.clocks.size() > 0) {
				for (ClockBaseInfo tmp : manager.clocks) {
					if (ClockManager.isSameMinute(tmp.getClockDate(), clock.getClockDate())
							&& tmp.getDateType() == ClockDateType.OneTime
							&& tmp.getId() != clock.getId()) {
						tmp.setEffective(false);
						manager.updateClockInDb(tmp);
						DataHolder.DataHelper.getNextAlarmDate(tmp);
						ClockManager.cancelNextWakeup(manager.context, tmp.getId());
						SnoozeNotifier.cancelSnoozeNotification(manager.context, tmp.getId());
					}
				}
			}
		}
		DataHolder.DataHelper.getNextAlarmDate(clock);
		boolean success = manager.updateClockInDb(clock);
		if (success) {
			ClockEvent event = new ClockEvent(300);
			org.greenrobot.eventbus.EventBus.getDefault().post(event);
			manager.scheduleNextAlarm(false);
		}
	}

}
