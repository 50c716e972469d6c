/*
 * Holds global_tracker, the int ID of the only XML resource listed here.
 */
package com.lorvaria.alarmclock;

public final class R$xml
{
    public static final int global_tracker = 2131099648;
}
