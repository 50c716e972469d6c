/*
 * Reads the battery level on demand: registering a null receiver returns the last sticky battery
 * intent without keeping any registration.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池信息
 */
public class BatteryInfo {

    /**
     * 当前电量百分比（0-100），取自粘性广播 ACTION_BATTERY_CHANGED；取不到时为 0
     */
    public static int getLevelPercent(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (scale <= 0) {
            scale = 100;
        }
        // Integer division truncates: level 47 with scale 50 gives 94. A missing or non-positive
        // scale falls back to 100, so this never divides by zero.
        return level * 100 / scale;
    }
}
