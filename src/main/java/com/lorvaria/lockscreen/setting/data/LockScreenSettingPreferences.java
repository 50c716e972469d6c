/*
 * Keeps lock-screen and charge-screen settings in the "preference_earn" shared-preferences file
 * behind lazily cached fields. Each getter loads its key into a boxed field on the first call and
 * returns that field afterwards. Each setter updates the field and writes the key through the
 * shared editor. Because reads come from the cache, a value written through another object is not
 * seen once this object has loaded it. The object can also travel through a Parcel, carrying two
 * strings and three nullable flags.
 */
package com.lorvaria.lockscreen.setting.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class LockScreenSettingPreferences extends BasePreferences implements Parcelable {

    LockScreenSettingPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        // Must stay equal to the literal in resetContext, which opens the file by name rather than
        // calling this method.
        return "preference_earn";
    }

    /**
     * Rebinds the context, reopens the same file in private mode and takes a fresh editor; every
     * getter and setter goes through mSp and mEditor. Cached fields are left as they are, so
     * values already loaded are not read again.
     */
    public void resetContext(Context context) {
        mContext = context;
        mSp = mContext.getSharedPreferences("preference_earn",
                Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    /**
     * mADControll, mABTestCtrl and mIsNotifyTapAdd are only set from a Parcel and written back to
     * one; no getter or setter here touches them.
     */
    private String mADControll;

    private String mABTestCtrl;

    private Boolean mIsNotifyTapAdd;

    /**
     * 充电界面的显示
     */
    private Boolean mIsShowChargeScreen;

    /**
     * Defaults to false when the key is absent. The cache is never null after the first call,
     * because getBoolean returns a primitive, so unboxing on return cannot meet null.
     */
    boolean shownChargeScreen() {
        if (mIsShowChargeScreen == null) {
            mIsShowChargeScreen = mSp.getBoolean("key_shown_charge_screen", false);
        }
        return mIsShowChargeScreen;
    }

    void setShowChargeScreen(boolean showChargeScreen) {
        mIsShowChargeScreen = showChargeScreen;
        // commit writes synchronously and its result is ignored; the three screen flags use
        // commit, while the later setters use apply, which writes in the background.
        mEditor.putBoolean("key_shown_charge_screen", showChargeScreen).commit();
    }

    private Boolean mIsChargeScreen;

    boolean isChargeScreen() {
        if (mIsChargeScreen == null) {
            mIsChargeScreen = mSp.getBoolean("key_is_charge_screen", false);
        }
        return mIsChargeScreen;
    }

    void setIsChargeScreen(boolean isChargeScreen) {
        mIsChargeScreen = isChargeScreen;
        mEditor.putBoolean("key_is_charge_screen", isChargeScreen).commit();
    }

    /**
     * 锁屏的显示
     */
    private Boolean mIsShowLockScreen;

    boolean shownLockScreen() {
        if (mIsShowLockScreen == null) {
            mIsShowLockScreen = mSp.getBoolean("key_shown_locker_screen", false);
        }
        return mIsShowLockScreen;
    }

    void setShowLockScreen(boolean shownLockScreen) {
        mIsShowLockScreen = shownLockScreen;
        mEditor.putBoolean("key_shown_locker_screen", shownLockScreen).commit();
    }

    /**
     * 锁屏界面上划引导的显示次数
     */
    private Integer mShowGuildSlideCount;

    int showGuildSlideCount() {
        if (mShowGuildSlideCount == null) {
            mShowGuildSlideCount = mSp.getInt("key_have_slide_screen", 0);
        }
        return mShowGuildSlideCount;
    }

    void setShowGuildSlideCount(int showGuide) {
        mShowGuildSlideCount = showGuide;
        // The setter takes an absolute value, so a caller that counts must read, add one and write
        // the sum back.
        mEditor.putInt("key_have_slide_screen", mShowGuildSlideCount).apply();
    }

    /**
     * 设置是否开启通知栏提醒小部件
     */
    private Boolean mShuoldNotiRemind;

    public Boolean shuoldNotiRemind() {
        if (mShuoldNotiRemind == null) {
            // Defaults to true, like key_temp_warn and key_temp_c; the other flags default to
            // false.
            mShuoldNotiRemind = mSp.getBoolean("key_noti_remind", true);
        }
        return mShuoldNotiRemind;
    }

    public void setShuoldNotiRemind(Boolean shuoldRemind) {
        mShuoldNotiRemind = shuoldRemind;
        mEditor.putBoolean("key_noti_remind",
                mShuoldNotiRemind).apply();
    }

    /**
     * 锁屏背景模糊
     */
    private Boolean mShuoldBlurWallpaper;

    public Boolean shuoldBlurWallpaper() {
        if (mShuoldBlurWallpaper == null) {
            mShuoldBlurWallpaper = mSp.getBoolean("key_blur_wallpaper", false);
        }
        return mShuoldBlurWallpaper;
    }

    public void setShuoldBlurWallpaper(Boolean shuoldBlurWallpaper) {
        mShuoldBlurWallpaper = shuoldBlurWallpaper;
        mEditor.putBoolean("key_blur_wallpaper",
                mShuoldBlurWallpaper).apply();
    }

    /**
     * 锁屏后屏幕熄灭时自动加速
     */
    private Boolean mShuoldBoostWhenScreenOff;

    public Boolean shuoldBoostWhenScreenOff() {
        if (mShuoldBoostWhenScreenOff == null) {
            mShuoldBoostWhenScreenOff = mSp.getBoolean("key_boost_when_off", false);
        }
        return mShuoldBoostWhenScreenOff;
    }

    public void setShuoldBoostWhenScreenOff(Boolean shuoldBoostWhenScreenOff) {
        mShuoldBoostWhenScreenOff = shuoldBoostWhenScreenOff;
        // Boolean.TRUE.equals stores false for a null argument while the cache keeps null, so the
        // next shuoldBoostWhenScreenOff call reloads false from the file.
        mEditor.putBoolean("key_boost_when_off",
                Boolean.TRUE.equals(shuoldBoostWhenScreenOff)).apply();
    }

    private Boolean mShuoldTempWarn;

    public Boolean shuoldTempWarn() {
        if (mShuoldTempWarn == null) {
            mShuoldTempWarn = mSp.getBoolean("key_temp_warn", true);
        }
        return mShuoldTempWarn;
    }

    public void setShuoldTempWarn(Boolean shuoldTempWarn) {
        mShuoldTempWarn = shuoldTempWarn;
        mEditor.putBoolean("key_temp_warn",
                mShuoldTempWarn).apply();
    }

    private Boolean mShouldTemperatureC;

    public Boolean getmShouldTemperatureC() {
        if (mShouldTemperatureC == null) {
            mShouldTemperatureC = mSp.getBoolean("key_temp_c", true);
        }
        return mShouldTemperatureC;
    }

    public void setmShouldTemperatureC(Boolean mShouldTemperatureC) {
        this.mShouldTemperatureC = mShouldTemperatureC;
        mEditor.putBoolean("key_temp_c",
                mShouldTemperatureC).apply();
    }

    private Integer mUpdateScheduleTime;

    public Integer getmUpdateScheduleTime() {
        if (mUpdateScheduleTime == null) {
            // Defaults to 2 when the key is unset.
            mUpdateScheduleTime = mSp.getInt("key_update_schedule", 2);
        }
        return mUpdateScheduleTime;
    }

    public void setmUpdateScheduleTime(Integer mUpdateScheduleTime) {
        this.mUpdateScheduleTime = mUpdateScheduleTime;
        mEditor.putInt("key_update_schedule",
                mUpdateScheduleTime).apply();
    }

    private String mWeatherCountry;

    public String getmWeatherCountry() {
        if (mWeatherCountry == null) {
            // The default is the single string "CN,Guangzhou", stored and returned as one value
            // with no splitting here.
            mWeatherCountry = mSp.getString("key_weather_country",
                    "CN,Guangzhou");
        }
        return mWeatherCountry;
    }

    public void setmWeatherCountry(String mWeatherCountry) {
        this.mWeatherCountry = mWeatherCountry;
        mEditor.putString("key_weather_country",
                mWeatherCountry).apply();
    }


    private String nextClockTime;

    public void setNextClockTime(String nextClockTime) {
        this.nextClockTime = nextClockTime;
        mEditor.putString("key_next_clock_time",
                nextClockTime).apply();
    }

    public String getNextClockTime() {
        if (nextClockTime == null) {
            // "--:--:--" is returned when no time has been saved. Passing null to setNextClockTime
            // removes the key and leaves the cache null, so this reload yields "--:--:--" again.
            nextClockTime = mSp.getString("key_next_clock_time",
                    "--:--:--");
        }
        return nextClockTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: mADControll, mABTestCtrl, then one int each for
        // mIsNotifyTapAdd, mIsShowChargeScreen and mIsShowLockScreen. Each flag maps true to 1,
        // false to 0 and null to -1, so an unloaded cache travels as unloaded.
        dest.writeString(mADControll);
        dest.writeString(mABTestCtrl);
        if (mIsNotifyTapAdd != null) {
            dest.writeInt(mIsNotifyTapAdd ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
        if (mIsShowChargeScreen != null) {
            dest.writeInt(mIsShowChargeScreen ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (mIsShowLockScreen != null) {
            dest.writeInt(mIsShowLockScreen ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<LockScreenSettingPreferences> CREATOR =
            new Parcelable.Creator<LockScreenSettingPreferences>() {
                @Override
                public LockScreenSettingPreferences createFromParcel(Parcel in) {
                    return new LockScreenSettingPreferences(in);
                }

                @Override
                public LockScreenSettingPreferences[] newArray(int size) {
                    return new LockScreenSettingPreferences[size];
                }
            };

    protected LockScreenSettingPreferences(Parcel in) {
        super(in);

        // Reads in exactly the order writeToParcel writes. For each flag, -1 gives null, 1 gives
        // true and any other value gives false. For example, mIsShowLockScreen written as -1
        // arrives as null, so shownLockScreen reads the file again. All other cache fields start
        // null and reload on first use.
        mADControll = in.readString();
        mABTestCtrl = in.readString();
        int i = in.readInt();
        if (i != -1) {
            mIsNotifyTapAdd = i == 1;
        } else {
            mIsNotifyTapAdd = null;
        }

        i = in.readInt();
        if (i != -1) {
            mIsShowChargeScreen = i == 1;
        } else {
            mIsShowChargeScreen = null;
        }

        i = in.readInt();
        if (i != -1) {
            mIsShowLockScreen = i == 1;
        } else {
            mIsShowLockScreen = null;
        }

    }
}
