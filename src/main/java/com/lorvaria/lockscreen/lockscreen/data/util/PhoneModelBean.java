/*
 * Holds one phone model's record: its type name, battery capacity and per-feature support types.
 * Fields are set only in the constructor and read through getters, so an instance does not change
 * after it is built.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

/**
 * Package-private, so only classes in this util package can create or read it.
 */
class PhoneModelBean {

    private int mId;
    private String mPhoneType;

    /**
     * 电池容量
     */
    private int mBatteryCapacity;

    /**
     * 通讯模式细化
     */
    private int mCommunicationSupportType;

    /**
     * wifi细化
     */
    private int mWifiSupportType;

    /**
     * 移动数据细化
     */
    private int mMobileDataSupportType;

    /**
     * 蓝牙模式细化
     */
    private int mBlueToothSupportType;

    /**
     * 震动用途细化
     */
    private int mVibrateSupportType;

    /**
     * GPS开关细化
     */
    private int mGpsSupportType;

    /**
     * 触觉模式细化
     */
    private int mHapticFeedbackSupportType;

    /**
     * Ten positional arguments, eight of them ints, must be passed in exactly this order; swapping
     * two support types still compiles and misreports those features.
     */
    public PhoneModelBean(int id, String phoneType, int batteryCapacity,
                          int communicationSupportType, int wifiSupportType,
                          int mobileDataSupportType, int bluetoothSupportType,
                          int vibrateSupportType,
                          int gpsSupportType,
                          int hapticFeedbackSupportType) {
        this.mId = id;
        this.mPhoneType = phoneType;
        this.mBatteryCapacity = batteryCapacity;
        this.mCommunicationSupportType = communicationSupportType;
        this.mWifiSupportType = wifiSupportType;
        this.mMobileDataSupportType = mobileDataSupportType;
        // The bluetooth value is stored under the BlueTooth spelling and read back with
        // getBlueToothSupportType.
        this.mBlueToothSupportType = bluetoothSupportType;
        this.mVibrateSupportType = vibrateSupportType;
        this.mGpsSupportType = gpsSupportType;
        this.mHapticFeedbackSupportType = hapticFeedbackSupportType;
    }

    public String getPhoneType() {
        return mPhoneType;
    }

    public int getBatteryCapacity() {
        return mBatteryCapacity;
    }

    public int getCommunicationSupportType() {
        return mCommunicationSupportType;
    }

    public int getWifiSupportType() {
        return mWifiSupportType;
    }

    public int getMobileDataSupportType() {
        return mMobileDataSupportType;
    }

    public int getBlueToothSupportType() {
        return mBlueToothSupportType;
    }

    public int getGpsSupportType() {
        return mGpsSupportType;
    }

}
