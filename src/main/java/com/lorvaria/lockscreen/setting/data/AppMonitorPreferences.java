/*
 * Keeps two millisecond timestamps in the monitor preference file: the last offline ad send and
 * the last desktop ad show. Reads return 0 when nothing was written; writes go through apply,
 * which commits in memory at once and to disk in the background.
 */
package com.lorvaria.lockscreen.setting.data;

import android.content.Context;

import com.lorvaria.lockscreen.setting.ISettingConstants;

/**
 * 存储广告展示时间相关的配置。
 */
public class AppMonitorPreferences extends BasePreferences {

    /**
     * Package-private, so instances are made inside this package, as
     * LockScreenPreferenceController does.
     */
    AppMonitorPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return ISettingConstants.IPreferenceName.PREFERENCE_MONITOR;
    }

    /**
     * 设置最后一次发送离线广告的时间
     */
    void setLastOfflineAd() {
        // Stamps the current wall-clock time itself, unlike setLastShowDesktopAdTime, which stores
        // the time it is given.
        mEditor.putLong(ISettingConstants.IPreferenceKey.KEY_LAST_OFFLINE_AD_TIME, System.currentTimeMillis()).apply();
    }


    /**
     * 获取最后一次发送离线广告的时间
     */
    long getLastOfflineTime() {
        return mSp.getLong(ISettingConstants.IPreferenceKey.KEY_LAST_OFFLINE_AD_TIME, 0L);
    }

    /**
     * 获取最后一次展示桌面广告的时间
     */
    public long getLastShowDesktopAdTime() {
        return mSp.getLong(ISettingConstants.IPreferenceKey.LAST_SHOW_DESKTOP_AD, 0L);
    }

    /**
     * 设置最后一次展示桌面广告的时间
     */
    public void setLastShowDesktopAdTime(long time) {
        mEditor.putLong(ISettingConstants.IPreferenceKey.LAST_SHOW_DESKTOP_AD, time).apply();
    }



}
