/*
 * Sorts ClockBaseInfo objects; seconds and the date part of the clock time play no role.
 */
package com.lorvaria.alarmclock.scheduler;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;

import java.util.Comparator;
import java.util.Date;

// Orders clocks by time of day, then by creation time.
final class ClockTimeComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		ClockBaseInfo tmp0 = (ClockBaseInfo) lhs;
		ClockBaseInfo tmp1 = (ClockBaseInfo) rhs;
		Date tmpDate = tmp0.getClockTime();
		// Milliseconds since midnight, e.g. 07:30 gives 7*3600000 + 30*60000 = 27000000; the
		// largest value stays below 86400000, so the int product fits.
		long millis0 = tmpDate.getHours() * 3600000 + tmpDate.getMinutes() * 60000;

		tmpDate = tmp1.getClockTime();
		long millis1 = tmpDate.getHours() * 3600000 + tmpDate.getMinutes() * 60000;
		if (millis0 < millis1) {
			return -1;
		} else if (millis0 == millis1) {
			Date date0 = tmp0.getCreatetime();
			Date data1 = tmp1.getCreatetime();
			// If either creation time is null, clocks at the same minute compare equal.
			if (date0 != null && data1 != null) {
				if (date0.before(data1)) {
					return -1;
				} else if (date0.after(data1)) {
					return 1;
				}
			}
			return 0;
		} else {
			return 1;
		}
	}
}
