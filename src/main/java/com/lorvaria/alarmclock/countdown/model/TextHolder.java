/*
 * Holds one public, mutable string that the constructor sets.
 */
package com.lorvaria.alarmclock.countdown.model;

public final class TextHolder {
	public String text;

	public TextHolder(String t) {
		this.text = t;
	}
}
