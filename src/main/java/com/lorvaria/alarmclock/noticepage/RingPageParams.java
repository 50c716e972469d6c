/*
 * Immutable holder that pairs a page type number with the alarm's ClockBaseInfo; it only stores
 * and returns the two values and never checks them.
 */
package com.lorvaria.alarmclock.noticepage;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;

public final class RingPageParams
{
    private int pageType;
    private ClockBaseInfo clockInfo;

    public RingPageParams(int pageType, ClockBaseInfo clockInfo)
    {
        this.pageType = pageType;
        this.clockInfo = clockInfo;
    }

    public final int getPageType()
    {
        return pageType;
    }

    public final ClockBaseInfo getClockInfo()
    {
        return clockInfo;
    }
}
