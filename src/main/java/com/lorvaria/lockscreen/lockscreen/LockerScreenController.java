/*
 * Process-wide singleton that holds charging state. A battery-changed intent updates the charging
 * flag, the level and the percentage, and the percentage picks the charging phase returned by
 * getState. On power connection it starts LockScreenActivity when the charge-screen preference is
 * on. needClean allows cleaning once per three hours through a stored timestamp, and the class
 * also caches a balloon drawable and the top package name.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;

/**
 * 【锁屏展示工具类】：
 * <ul>
 * <li>保存锁屏状态的控制逻辑和变量。</li>
 * </ul>
 */
public class LockerScreenController {

    private long mAvailableTime;

    /**
     * 手机充电中状态变量
     */
    private boolean mIsCharging = false;

    /**
     * 电量百分比
     */
    private float mLevelPercent = 0;

    /**
     * 电量
     */
    private int mLevel = 0;

    /**
     * 充电状态：快充
     */
    public static final int STATE_FAST = 0;

    /**
     * 充电状态：充电中
     */
    public static final int STATE_CONTINUE = 1;

    public static final int LEVEL_FULL_CHARGE = 1;

    /**
     * 充电状态：充满完成
     */
    public static final int STATE_FINISH = 2;

    private Context mContext;

    /**
     * Stays 0 (STATE_FAST) until the first setLevelPercent call.
     */
    private int mState;
    private long mChargingTime; ///充电时间
    private static LockerScreenController sIns;
    private Drawable mBalloonDrawable;

    private String topPkgName;

    private LockerScreenController(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking creates the instance once; the context passed on later calls is
     * ignored.
     */
    public static LockerScreenController getInstance(Context context) {
        if (sIns == null) {
            synchronized (LockerScreenController.class) {
                if (sIns == null) {
                    sIns = new LockerScreenController(context);
                }
            }
        }
        return sIns;
    }

    public boolean isCharging() {
        return mIsCharging;
    }

    public void setIsCharging(boolean isCharging) {
        mIsCharging = isCharging;
    }

    public float getLevelPercent() {
        return mLevelPercent;
    }

    public void setLevelPercent(float levelPercent) {
        mLevelPercent = levelPercent;
        // Below 0.8 gives STATE_FAST, 0.8 up to just under 1 gives STATE_CONTINUE, and 1 or more
        // gives STATE_FINISH; 45/100 = 0.45 is fast, 100/100 is finish.
        if (mLevelPercent < 0.8f) {
            mState = STATE_FAST;
        } else if (mLevelPercent < 1f) {
            mState = STATE_CONTINUE;
        } else {
            mState = STATE_FINISH;
        }
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    /**
     * 电量变化广播接收处理
     */
    public void receiveBatteryChanged(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                -1);
        // Both charging and full count as charging, so a plugged-in, fully charged battery still
        // reads as charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        setIsCharging(isCharging);
        // Missing extras default to level 0 and scale 100.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percent and state are recomputed only when the level changes; since mLevel starts at 0,
        // an intent reporting level 0 leaves the percent at 0 and the state at its default.
        if (getLevel() != level) {
            setLevel(level);
            // The float cast avoids integer division: 57 / 100 is 0 as ints but 0.57 as a float.
            setLevelPercent((float) level / scale);
        }
    }

    /**
     * power connected 广播接收处理
     */
    public void receivePowerConnected() {
        LockScreenPreferenceController prefs = LockScreenPreferenceController
                .getInstance(mContext);
        boolean shouldShowLockScreen = prefs.shownChargeScreen();
        if (shouldShowLockScreen) {
            Intent intent = new Intent(mContext,
                    LockScreenActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra keyed by the ACTION_POWER_CONNECTED string marks this launch as coming
            // from a power connection.
            intent.putExtra(Intent.ACTION_POWER_CONNECTED, true);
            mContext.startActivity(intent);
        }
    }

    public int getState() {
        return mState;
    }

    public long getChargingTime() {
        return mChargingTime;
    }

    public void setChargingTime(long chargingTime) {
        mChargingTime = chargingTime;
    }

    public long getAvailableTime() {
        return mAvailableTime;
    }

    public void setAvailableTime(long availableTime) {
        mAvailableTime = availableTime;
    }

    public Drawable getBalloonDrawable() {
        // Loaded once and given bounds at its intrinsic size, so it can be drawn directly at its
        // natural size.
        if (mBalloonDrawable == null) {
            mBalloonDrawable = mContext.getResources().getDrawable(R.drawable.lockersdk_charging_icon_balloon);
            mBalloonDrawable.setBounds(0, 0,
                    mBalloonDrawable.getIntrinsicWidth(),
                    mBalloonDrawable.getIntrinsicHeight());
        }
        return mBalloonDrawable;
    }

    public boolean needClean() {
        boolean needClean = false;
        long currentTime = System.currentTimeMillis();
        LockScreenPreferenceController prefs = LockScreenPreferenceController
                .getInstance(mContext);
        // 3 × 60 × 60 × 1000 = 10,800,000 ms; the long literals keep the product in long
        // arithmetic.
        final long PERIOD = 3l * 60l * 60l * 1000l;
        // The clean time is stamped as soon as the period has passed, so this returns true at most
        // once per three hours and a second call right after returns false.
        if (currentTime - prefs.getCleanTime() >= PERIOD) {
            LockScreenPreferenceController.getInstance(mContext).setCleanTime(System.currentTimeMillis());
            needClean = true;
        }
        return needClean;
    }

    public void setTopPkgName(String packageName) {
        this.topPkgName = packageName;
    }

    public String getTopPkgName() {
        return topPkgName;
    }
}
