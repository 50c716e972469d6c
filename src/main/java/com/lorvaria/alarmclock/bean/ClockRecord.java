/*
 * A name paired with an integer position, held in public fields.
 */
package com.lorvaria.alarmclock.bean;

public final class ClockRecord {
    public String name;
    public int position;
}
