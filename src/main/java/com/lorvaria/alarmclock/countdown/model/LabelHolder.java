/*
 * Holds one public, mutable string that the constructor sets.
 */
package com.lorvaria.alarmclock.countdown.model;

public final class LabelHolder {
	public String text;

	public LabelHolder(String t) {
		this.text = t;
	}
}
