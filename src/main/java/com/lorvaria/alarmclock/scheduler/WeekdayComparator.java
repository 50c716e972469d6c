/*
 * Orders ClockParamsInfo entries by ascending weekday; equal weekdays return 1, not 0.
 */
package com.lorvaria.alarmclock.scheduler;

import com.lorvaria.alarmclock.bean.ClockParamsInfo;

import java.util.Comparator;

final class WeekdayComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		ClockParamsInfo tmp0 = (ClockParamsInfo) lhs;
		ClockParamsInfo tmp1 = (ClockParamsInfo) rhs;
		if (tmp0.getWeekday() < tmp1.getWeekday()) {
			return -1;
		} else {
			return 1;
		}
	}
}
