/*
 * Holds one public, mutable string that the constructor sets.
 */
package com.lorvaria.alarmclock.countdown.model;

public final class NameHolder {
	public String text;

	public NameHolder(String t) {
		this.text = t;
	}
}
