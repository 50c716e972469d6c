package com.lorvaria.alarmclock.bean;

import java.io.Serializable;

/**
 * Periodic flag
 */

public enum ClockDateType implements Serializable {

    /**
     * Only one
     * Monday to Friday
     * Saturday to Sunday
     * Everyday
     * other
     */
    OneTime(1),
    Workday(2),
    Weekend(3),
    Everyday(4),
    Other(5);

    private int mIndex;

    private ClockDateType(int index){
        this.mIndex = index;
    }

    public final int getIndex() {
        return mIndex;
    }

    /**
     * Query alarm type by index value
     * No results returned null
     *
     * @param type type index
     */
    public static ClockDateType getTypeByIndex(int type) {
        // Indexes run 1 to 5 in declaration order. Any other value returns null, so callers must
        // handle it.
        for (ClockDateType clockDateType : ClockDateType.values()) {
            if (type == clockDateType.getIndex()) {
                return clockDateType;
            }
        }

        return null;
    }
}
