package com.lorvaria.alarmclock.event;

/**
 * Carries no data; its type alone identifies the event.
 */
public final class MathSettingChangedEvent {

  public MathSettingChangedEvent() { }
}
