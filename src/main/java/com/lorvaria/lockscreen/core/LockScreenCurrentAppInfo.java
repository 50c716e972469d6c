/*
 * Holds the name and icon of the app hosting the lock screen. initAppInfo looks both up through
 * AppUtils using the context's own package name, and the setters can replace either value later.
 * Until initAppInfo runs, both getters return null.
 */
package com.lorvaria.lockscreen.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvaria.lockscreen.utils.AppUtils;

import java.io.Serializable;

class LockScreenCurrentAppInfo implements Serializable {

    private String mCurrentAppName;
    private Drawable mCurrentAppIcon;

    /**
     * LockScreenManager.init calls this. Any context of the app gives the same result, because
     * only its package name is read.
     */
    void initAppInfo(Context context) {
        String currentPackageName = context.getPackageName();
        mCurrentAppIcon = AppUtils.getAppIcon(context, currentPackageName);
        mCurrentAppName = AppUtils.getAppName(context, currentPackageName);
    }

    Drawable getCurrentAppIcon() {
        return mCurrentAppIcon;
    }

    public void setCurrentAppIcon(Drawable currentAppIcon) {
        this.mCurrentAppIcon = currentAppIcon;
    }

    String getCurrentAppName() {
        return mCurrentAppName;
    }

    void setCurrentAppName(String currentAppName) {
        this.mCurrentAppName = currentAppName;
    }
}
