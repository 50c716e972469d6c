/*
 * Wraps a list of RingtoneConfig entries in a public field, storing the reference passed to the
 * constructor.
 */
package com.lorvaria.alarmclock.countdown.model;

import com.lorvaria.alarmclock.bean.RingtoneConfig;

import java.util.ArrayList;

public final class AlarmQueueHolder {
	public ArrayList<RingtoneConfig> alarms;

	public AlarmQueueHolder(ArrayList<RingtoneConfig> alarms) {
		this.alarms = alarms;
	}
}
