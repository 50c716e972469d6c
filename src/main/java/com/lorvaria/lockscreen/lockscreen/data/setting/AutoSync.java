package com.lorvaria.lockscreen.lockscreen.data.setting;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 同步
 *
 */
public class AutoSync {

    /**
     * 同步是否启用
     *
     * @param context Context
     * @return true / false
     */
    public static boolean isOn(Context context) {
        // Returns the process-wide master sync flag. The context is not used.
        return ContentResolver.getMasterSyncAutomatically();
    }

}
