/*
 * An extension item attached to a clock through clockid, carrying a weekday and a record name and
 * url. It is Serializable so it can travel inside a serialized ClockBaseInfo, and Cloneable so
 * ClockBaseInfo.clone can copy each item.
 */
package com.lorvaria.alarmclock.bean;

import java.io.Serializable;

/**
 * Clock extension item
 *
 */
@SuppressWarnings("serial")
public class ClockParamsInfo implements Serializable, Cloneable {
    /**
     * Id
     */
    private long id;

    /**
     * alarm id
     */
    private long clockid;

    /**
     * Weekday
     */
    private int weekday;

    /**
     * Record name
     */
    private String recordName;

    /**
     * Record url
     */
    private String recordUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClockid() {
        return clockid;
    }

    public void setClockid(long clockid) {
        this.clockid = clockid;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    /**
     * Object.clone copies the two longs, the int and the two String references; Strings are
     * immutable, so the copy shares nothing that can change.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
