/*
 * Resets every clock the manager holds to WAIT_WAKEUP with no next wakeup, writes them back in one
 * batch call, then reschedules with scheduleNextAlarm(true).
 */
package com.lorvaria.alarmclock.scheduler;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;

final class ClockResetThread extends Thread {
	private ClockManager manager;

	ClockResetThread(ClockManager manager, String tName) {
		super(tName);
		this.manager = manager;
	}

	@Override
	public final void run() {
		// getClocks is called first because the loop below reads manager.clocks.
		manager.getClocks();
		if (manager.clocks != null && manager.clocks.size() > 0) {
			for (ClockBaseInfo tmp : manager.clocks) {
				tmp.setClockStatus(ClockStatus.WAIT_WAKEUP);
				tmp.setNextWakeup(null);
			}
			manager.updateClocksInDb(manager.clocks);
		}
		manager.scheduleNextAlarm(true);
	}
}
