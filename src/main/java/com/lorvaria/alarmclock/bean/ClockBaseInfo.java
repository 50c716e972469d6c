/*
 * Holds one clock's settings as a Serializable bean: its type, repeat pattern, time and date,
 * snooze, ring and volume options, status, next wake-up, and a list of ClockParamsInfo extension
 * items. Several fields have initial values, so a new instance is a one-time clock in
 * ring-and-vibrate mode, waiting for wake-up, with fade-in on and a default unlock mode id. The
 * two ways of copying differ in depth: clone() builds a new object and clones each extension item,
 * while copyValue() overwrites this object with another object's field references, including the
 * list.
 */
package com.lorvaria.alarmclock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cloneable is what lets super.clone() in clone() succeed. Serializable also needs every field
 * type to be serializable, which holds for Date, String, the enums and ClockParamsInfo, and holds
 * for the list only if its implementation is serializable.
 */
public class ClockBaseInfo implements Serializable ,Cloneable {
    /**
     * Keeps the serialized form stable: changing this value makes Java deserialization fail with
     * InvalidClassException for instances written with the old value.
     */
    private static final long serialVersionUID = 7247714666080613254L;

    /**
     * alarmid
     */
    private int id;

    /**
     * Theme picture
     */
    private String icon;

    /**
     * alarm title
     */
    private String title;

    /**
     * switch is open
     */
    private boolean effective;

    /**
     * Clock type：alarm or timer or countdown
     *
     * @see ClockType
     */
    private ClockType clockType;

    /**
     * Periodic flag：once time ？everyday？other？
     *
     * @see ClockDateType
     */
    private ClockDateType dateType = ClockDateType.OneTime;

    /**
     * time
     */
    private Date clockTime;

    /**
     * date
     */
    private Date clockDate;

    /**
     * Snooze interval
     */
    private int snoozetime = 300;

    /**
     * @see ClockAlarmMode
     */
    private ClockAlarmMode mode = ClockAlarmMode.RingAndBibrate;

    /**
     * Ringing whether to fade in
     */
    private boolean ringFadeIn = true;

    /**
     * Has no initializer, so it is 0 until setMaxVolume is called; no range is enforced here.
     */
    private int maxVolume;

    /**
     * Create alarm clock time
     */
    private Date createtime;

    /**
     * Extension items
     */
    private List<ClockParamsInfo> paramsinfos;

    /**
     * Next wake-up time
     */
    private Date nextWakeup;

    /**
     * Status of alarm clock
     *
     * @see ClockStatus
     */
    private ClockStatus clockStatus = ClockStatus.WAIT_WAKEUP;

    /**
     * Ringtime
     */
    private int ringtime = 60;

    /**
     * The unlock mode selected
     */
    private String unlockedMode = "com.lorvaria.alarmclock.mission.default";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public ClockType getClockType() {
        return clockType;
    }

    public void setClockType(ClockType clockType) {
        this.clockType = clockType;
    }

    public ClockDateType getDateType() {
        return dateType;
    }

    public void setDateType(ClockDateType dateType) {
        this.dateType = dateType;
    }

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public Date getClockDate() {
        return clockDate;
    }

    public void setClockDate(Date clockDate) {
        this.clockDate = clockDate;
    }

    public int getSnoozetime() {
        return snoozetime;
    }

    public void setSnoozetime(int snoozetime) {
        this.snoozetime = snoozetime;
    }

    public ClockAlarmMode getMode() {
        return mode;
    }

    public void setMode(ClockAlarmMode mode) {
        this.mode = mode;
    }

    public boolean isRingFadeIn() {
        return ringFadeIn;
    }

    public void setRingFadeIn(boolean ringFadeIn) {
        this.ringFadeIn = ringFadeIn;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

    public Date getCreatetime() {
		return createtime;
	}

    public List<ClockParamsInfo> getParamsinfos() {
        return paramsinfos;
    }

    public void setParamsinfos(List<ClockParamsInfo> paramsinfos) {
        this.paramsinfos = paramsinfos;
    }

    public Date getNextWakeup() {
        return nextWakeup;
    }

    public void setNextWakeup(Date nextWakeup) {
        this.nextWakeup = nextWakeup;
    }

    public ClockStatus getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(ClockStatus clockStatus) {
        this.clockStatus = clockStatus;
    }

    public int getRingtime() {
        return ringtime;
    }

    public void setRingtime(int ringtime) {
        this.ringtime = ringtime;
    }

    public void setUnlockedMode(String unlockedMode) {
        this.unlockedMode = unlockedMode;
    }

    public String getUnlockedMode() {
        return this.unlockedMode;
    }

    /**
     * Object.clone copies every field by reference, so the copy shares its Date objects, strings
     * and enum values with this one; only a non-empty extension list is replaced, by a new list of
     * cloned items. With a null or empty list the copy keeps the very same list reference, so
     * items added to it later show up in both objects.
     */
    @Override
    public ClockBaseInfo clone() {
        ClockBaseInfo clockBaseInfo = null;
        try {
            clockBaseInfo = (ClockBaseInfo) super.clone();
            if (paramsinfos != null && paramsinfos.size() > 0) {
                List<ClockParamsInfo> newParamsinfos = new ArrayList<>();
                for (ClockParamsInfo item : paramsinfos) {
                    // ClockParamsInfo.clone is protected, and this call compiles because both
                    // classes are in the same package; that class's fields are primitives and
                    // strings, so each cloned item is independent of the original.
                    newParamsinfos.add((ClockParamsInfo) item.clone());
                }

                clockBaseInfo.setParamsinfos(newParamsinfos);
            }
        } catch (CloneNotSupportedException e) {

        }
        return clockBaseInfo;
    }

    /**
     * Copy the values of the given object into this one
     */
    public void copyValue(ClockBaseInfo clockBaseInfo) {
        // Copies each of the eighteen fields as a reference; a null argument throws
        // NullPointerException on this first read.
        this.setId(clockBaseInfo.getId());
        this.setClockDate(clockBaseInfo.getClockDate());
        this.setClockStatus(clockBaseInfo.getClockStatus());
        this.setClockTime(clockBaseInfo.getClockTime());
        this.setClockType(clockBaseInfo.getClockType());
        this.setCreatetime(clockBaseInfo.getCreatetime());
        this.setDateType(clockBaseInfo.getDateType());
        this.setEffective(clockBaseInfo.isEffective());
        this.setIcon(clockBaseInfo.getIcon());
        this.setMaxVolume(clockBaseInfo.getMaxVolume());
        this.setMode(clockBaseInfo.getMode());
        this.setNextWakeup(clockBaseInfo.getNextWakeup());
        this.setRingFadeIn(clockBaseInfo.isRingFadeIn());
        this.setRingtime(clockBaseInfo.getRingtime());
        this.setSnoozetime(clockBaseInfo.getSnoozetime());
        this.setTitle(clockBaseInfo.getTitle());
        this.setUnlockedMode(clockBaseInfo.getUnlockedMode());
        // The list itself is shared rather than copied, so a change to the extension items through
        // either object changes both; clone() is the way to get an independent copy.
        this.setParamsinfos(clockBaseInfo.getParamsinfos());
    }

}
