/*
 * Stores two values in the "preference_main" file: a guide flag read fresh on every call, and a
 * clean time cached in a boxed Long after its first read and written through on each set.
 */
package com.lorvaria.lockscreen.setting.data;

import android.content.Context;

class MainPreferences extends BasePreferences {

    MainPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return "preference_main";
    }

    /**
     * 是否整体显示过引导界面
     *
     * @return true表示没有显示过
     */
    boolean showLockScreenGuide() {
        // Unlike getCleanTime, this is not cached, so each call reads the file and sees writes
        // made through other objects.
        return mSp.getBoolean("key_shown_locker_screen_guide", true);
    }

    void setShowLockScreenGuide(boolean show) {
        mEditor.putBoolean("key_shown_locker_screen_guide", show).apply();
    }


    private Long mCleanTime;

    void setCleanTime(long cleanTime) {
        mCleanTime = cleanTime;
        mEditor.putLong("key_clean_time", cleanTime).apply();
    }

    long getCleanTime() {
        if (mCleanTime == null) {
            // Gives 0 when no clean time has been saved.
            mCleanTime = mSp.getLong("key_clean_time", 0);
        }
        return mCleanTime;
    }
}
