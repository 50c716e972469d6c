/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lorvaria.alarmclock.countdown.model;

public final class CountdownStub {
}
