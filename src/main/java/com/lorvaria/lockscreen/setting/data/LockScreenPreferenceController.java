/*
 * Process-wide singleton that fronts the preference stores and a marker on external storage. Most
 * methods forward to LockScreenSettingPreferences or MainPreferences; setShowChargeScreen also
 * updates the marker on a worker thread. The lock screen counts as open when no marker exists:
 * saving closed creates a directory at APP_PATH/pkg and saving open deletes it. isLockScreenOpen
 * accepts any package name and checks that path.
 */
package com.lorvaria.lockscreen.setting.data;

import android.content.Context;

import com.lorvaria.lockscreen.global.IConstants;
import com.lorvaria.lockscreen.thread.ThreadUtils;

import java.io.File;

/**
 * 所有的preferences以及sdcard的操作都由这里管理。
 */
public class LockScreenPreferenceController {
    private MainPreferences mMainPreferences;
    private AppMonitorPreferences mAppMonitorPreferences;
    private LockScreenSettingPreferences mLockSettingPreferences;

    private Context mContext;

    private LockScreenPreferenceController(Context context) {
        // Keeps the application context, so the singleton does not hold an activity or service
        // alive.
        mContext = context.getApplicationContext();
        mLockSettingPreferences = new LockScreenSettingPreferences(mContext);
        mMainPreferences = new MainPreferences(mContext);
        mAppMonitorPreferences = new AppMonitorPreferences(mContext);
    }

    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private volatile static LockScreenPreferenceController sIns;

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static LockScreenPreferenceController getInstance(Context context) {
        if (sIns == null) {
            synchronized (LockScreenPreferenceController.class) {
                if (sIns == null) {
                    sIns = new LockScreenPreferenceController(context);
                }
            }
        }
        return sIns;
    }


    //sharedPreferences
    public boolean shownChargeScreen() {
        return mLockSettingPreferences.shownChargeScreen();
    }

    /**
     * The preference is written immediately, the marker later on a worker thread; true deletes the
     * marker and false creates it.
     */
    public void setShowChargeScreen(boolean value) {
        mLockSettingPreferences.setShowChargeScreen(value);
        saveSelfLockScreenOpenToSDCardAsync(value);
    }

    public boolean isChargeScreen() {
        return mLockSettingPreferences.isChargeScreen();
    }

    public void setIsChargeScreen(boolean isChargeScreen) {
        mLockSettingPreferences.setIsChargeScreen(isChargeScreen);
    }
    public boolean shuoldNotiRemind() {
        return mLockSettingPreferences.shuoldNotiRemind();
    }
    public void setNotiRemind(boolean value) {
        mLockSettingPreferences.setShuoldNotiRemind(value);
    }
    public boolean shuoldBlurWallpaper() {
        return mLockSettingPreferences.shuoldBlurWallpaper();
    }
    public void setBlurWallpaper(boolean value) {
        mLockSettingPreferences.setShuoldBlurWallpaper(value);
    }
    public boolean shuoldBoostWhenScreenOff() {
        return mLockSettingPreferences.shuoldBoostWhenScreenOff();
    }
    public void setBoostWhenScreenOff(boolean value) {
        mLockSettingPreferences.setShuoldBoostWhenScreenOff(value);
    }

    public void setShouldTemperatureC(boolean value) {
        mLockSettingPreferences.setmShouldTemperatureC(value);
    }
    public boolean getShouldTemperatureC() {
        return mLockSettingPreferences.getmShouldTemperatureC();
    }

    public void setUpdateSheduleTime(Integer value) {
        mLockSettingPreferences.setmUpdateScheduleTime(value);
    }
    public Integer getUpdateSheduletime() {
        return mLockSettingPreferences.getmUpdateScheduleTime();
    }
    public void setWeatherCountry(String value) {
        mLockSettingPreferences.setmWeatherCountry(value);
    }
    public String getWeatherCountry() {
        return mLockSettingPreferences.getmWeatherCountry();
    }
    public void setNextClockTime(String value) {
        mLockSettingPreferences.setNextClockTime(value);
    }
    public String getNextClockTime() {
        return mLockSettingPreferences.getNextClockTime();
    }
    public boolean shuoldTempWarn() {
        return mLockSettingPreferences.shuoldTempWarn();
    }
    public void setTempWarn(boolean value) {
        mLockSettingPreferences.setShuoldTempWarn(value);
    }
    public boolean shownLockScreen() {
        return mLockSettingPreferences.shownLockScreen();
    }
    public void setShowLockScreen(boolean shownLockScreen) {
        mLockSettingPreferences.setShowLockScreen(shownLockScreen);
    }
    public int guildeSlideCount() {
        return mLockSettingPreferences.showGuildSlideCount();
    }
    public void setGuideSlideCount(int showGuideSlideCount) {
        mLockSettingPreferences.setShowGuildSlideCount(showGuideSlideCount);
    }
    /**
     * Swaps in another store and passes it the controller's application context through
     * resetContext.
     */
    public void setLockScreenSettingPreferences(LockScreenSettingPreferences preferences) {
        mLockSettingPreferences = preferences;
        mLockSettingPreferences.resetContext(mContext);
    }
    public LockScreenSettingPreferences getLockScreenSettingPreferences() {
        return this.mLockSettingPreferences;
    }


    public boolean showLockScreenGuide() {
        return mMainPreferences.showLockScreenGuide();
    }

    public void  setShowLockScreenGuide(boolean value){
        mMainPreferences.setShowLockScreenGuide(value);
    }

    public void  setCleanTime(long time){
        mMainPreferences.setCleanTime(time);
    }

    public long  getCleanTime(){
        return mMainPreferences.getCleanTime();
    }

    /**
     * 判断锁屏是否开启
     * @param pkg
     */
    public boolean isLockScreenOpen(String pkg) {
        // Open means no marker exists, so a package that never saved a status reads as open.
        return !getOpenMarkFile(pkg).exists();
    }

    /**
     * 在工作线程中，根据锁屏开关在sdcard上保存或删除相应的标记file
     *
     * @param openStatue 当前是否打开
     */
    public void saveSelfLockScreenOpenToSDCardAsync(final boolean openStatue) {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                saveSelfLockScreenOpenToSDCard(openStatue);
            }
        });
    }

    /**
     * 当锁屏关闭时，在sdcard上保存相应的标记file；锁屏打开时删除该标记
     *
     * @param openStatue 当前是否打开
     */
    public void saveSelfLockScreenOpenToSDCard(final boolean openStatue) {
        if (mContext == null) {
            return;
        }
        File openMarkFile = getOpenMarkFile(mContext);
        if (openStatue) {
            if (openMarkFile.exists()) {
                // File.delete removes a directory only when it is empty.
                openMarkFile.delete();
            }
        } else {
            if (!openMarkFile.exists()) {
                // mkdirs makes the marker a directory and also creates any missing parent folders.
                openMarkFile.mkdirs();
            }
        }
    }

    private File getOpenMarkFile(Context context) {
        return getOpenMarkFile(context.getPackageName());
    }

    private File getOpenMarkFile(String pkg) {
        // The marker path is APP_PATH, a separator, then the package name.
        File filePath = new File(IConstants.Path.APP_PATH + File.separator + pkg);
        return filePath;
    }
}
