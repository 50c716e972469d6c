/*
 * Singleton entry point for the lock screen. The host calls one of the init overloads, which runs
 * the initializer, loads the current app's name and icon, configures the image loader and records
 * the lock screen mode; only then do the checked methods work. It delegates to a view holder, an
 * ad data holder, image option storage and a set of listeners. Mode settings go to
 * LockScreenPreferenceController, and each change is also broadcast. It starts the lock screen
 * activities and the monitor service, and asks the lock screen to exit by posting a message
 * through LockScreenCallBackManager.
 */
package com.lorvaria.lockscreen.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvaria.lockscreen.ad.NativeAdBitmapHolder;
import com.lorvaria.lockscreen.appmonitor.LockScreenMonitorService;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.listener.ICleanPageAdListener;
import com.lorvaria.lockscreen.listener.ILockScreenLifeListener;
import com.lorvaria.lockscreen.listener.ILockerSettingsClickListener;
import com.lorvaria.lockscreen.listener.IMainPageAdListener;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;
import com.lorvaria.lockscreen.lockscreen.LockScreenSettingsActivity;
import com.lorvaria.lockscreen.lockscreen.WeatherSettingActivity;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.utils.DrawUtils;
import com.rentetec.common.adsdk.view.AdBinder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONObject;

/**
 * 单例管理 LockScreen 需set的资源
 *
 */
public class LockScreenManager {

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile LockScreenManager instance;

    private ICleanPageAdListener mCleanPageAdListener;
    private ILockScreenLifeListener mLifeListener;
    private IMainPageAdListener mMainPageAdListener;
    private ILockerSettingsClickListener mListener;

    /**
     * Assigned by init. isChargeScreen, setIsChargeScreen and startMonitorService use it without
     * verifyInstance, so they must not be called before init.
     */
    private Context mContext;
    /**
     * Set only after every sub-initialisation in init has returned. If one of them throws, every
     * checked method keeps throwing.
     */
    private boolean mIsInit = false;
    /**
     * Kept only in memory and not guarded by init; it starts false in each new process until
     * setIsLockScreenRunning changes it.
     */
    private boolean mIsLockScreenRunning = false;
    private boolean mShouldShowSecondScreen = true;

    /**
     * The helpers are created together with the singleton and are never replaced, so their state
     * lasts as long as the instance.
     */
    private LockScreenInitializer mInitialize = new LockScreenInitializer();
    private LockScreenViewHolder mViewHolder = new LockScreenViewHolder();
    private LockScreenCurrentAppInfo mAppInfo = new LockScreenCurrentAppInfo();
    private LockScreenAdDataHolder mAdDataHolder = new LockScreenAdDataHolder();
    private LockScreenImageLoader mImageLoader = new LockScreenImageLoader();

    private LockScreenManager() {
    }

    public static LockScreenManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * The shorter overloads pass a null header, debug off and charge screen off. Because init
     * always writes the charge-screen flag, calling init(context) after the flag was saved as true
     * sets it back to false.
     */
    public void init(Context context) {
        init(context, null, false, false);
    }

    public void init(Context context, JSONObject phead) {
        init(context, phead, false, false);
    }

    public void init(Context context, JSONObject phead, boolean isDebug) {
        init(context, phead, isDebug, false);
    }

    /**
     * @param isChargeScreen 是否为充电锁频
     */
    public void init(Context context, JSONObject phead, boolean isDebug, boolean isChargeScreen) {

        // The initializer runs first, so the debug flag is set and the monitor service launched
        // before anything else. mContext is assigned only after the three helper calls.
        // setIsChargeScreen comes after that assignment because its broadcast needs mContext.
        mInitialize.init(context, phead, isDebug);
        mAppInfo.initAppInfo(context);
        mImageLoader.init(context);

        mContext = context;
        mIsInit = true;

        setIsChargeScreen(isChargeScreen);
        DrawUtils.resetIfCache(context);
    }

    public Handler obtainHandler() {
        verifyInstance();
        // Returns the single static main-looper handler kept by LockScreenInitializer.
        return mInitialize.obtainHandler();
    }

    public Context getMainContext() {
        verifyInstance();
        return mInitialize.getContext();
    }

    /**
     * Not guarded by init. Before init it returns null, because the initializer's header starts
     * null.
     */
    public JSONObject getPhead() {
        return mInitialize.getPhead();
    }

    public void setContentView(View view) {
        verifyInstance();
        // The init check comes first, so on an uninitialised manager the init error is reported
        // even for a null view.
        if (view == null) {
            throw new RuntimeException("you set a null view to lock screen");
        }
        mViewHolder.setContentView(view);
    }

    public View getContentView() {
        verifyInstance();
        return mViewHolder.getContentView();
    }

    public String getCurrentAppName() {
        verifyInstance();
        return mAppInfo.getCurrentAppName();
    }

    public Drawable getCurrentAppIcon() {
        verifyInstance();
        return mAppInfo.getCurrentAppIcon();
    }

    public void setMainPageNativeAD(AdBinder adBinder) {
        verifyInstance();
        mAdDataHolder.setMainPageAD(adBinder);
    }

    public AdBinder getMainPageNativeAD() {
        verifyInstance();
        return mAdDataHolder.getMainPageAD();
    }

    public void setCleanFinishNativeAD(AdBinder adBinder) {
        verifyInstance();
        mAdDataHolder.setCleanFinishWindowAD(adBinder);
    }

    public AdBinder getCleanFinishNativeAD() {
        verifyInstance();
        return mAdDataHolder.getCleanFinishWindowAD();
    }

    public NativeAdBitmapHolder getPreLoadedMainPageAdImage() {
        verifyInstance();
        return mAdDataHolder.getMainPageAdImage();
    }

    public NativeAdBitmapHolder getPreLoadedCleanFinishAdImage() {
        verifyInstance();
        return mAdDataHolder.getCleanFinishAdImage();
    }

    public void setBannerDisplayOptions(DisplayImageOptions displayOptions) {
        // Here the null check comes before verifyInstance, so null options fail even before init.
        if (displayOptions == null) {
            throw new RuntimeException("you set a null options!");
        }
        verifyInstance();
        mImageLoader.setAdBannerDisplayOptions(displayOptions);
    }

    public DisplayImageOptions getBannerDisplayOptions() {
        verifyInstance();
        // While no banner options have been set, each call builds a new default options object
        // rather than storing one.
        return mImageLoader.getAdBannerDisplayOptions() != null ? mImageLoader.getAdBannerDisplayOptions() : getDefaultDisplayOptions();
    }

    public void setIconDisplayOptions(DisplayImageOptions displayOptions) {
        if (displayOptions == null) {
            throw new RuntimeException("you set a null options!");
        }
        verifyInstance();
        mImageLoader.setAdIconDisplayOptions(displayOptions);
    }

    public DisplayImageOptions getIconDisplayOptions() {
        verifyInstance();
        // Same fallback as the banner getter, applied to icon options.
        return mImageLoader.getAdIconDisplayOptions() != null ? mImageLoader.getAdIconDisplayOptions() : getDefaultDisplayOptions();
    }

    public void setSettingsClickListener(ILockerSettingsClickListener listener) {
        mListener = listener;
    }

    public ILockerSettingsClickListener getSettingsClickListener() {
        return mListener;
    }

    public ILockScreenLifeListener getLifeListener() {
        return mLifeListener;
    }

    public void setLifeListener(ILockScreenLifeListener listener) {
        this.mLifeListener = listener;
    }

    public IMainPageAdListener getMainPageAdListener() {
        return mMainPageAdListener;
    }

    public void setMainPageAdListener(IMainPageAdListener listener) {
        this.mMainPageAdListener = listener;
    }

    public ICleanPageAdListener getCleanPageAdListener() {
        return mCleanPageAdListener;
    }

    public void setCleanPageAdListener(ICleanPageAdListener listener) {
        this.mCleanPageAdListener = listener;
    }

    public boolean isShownChargeScreen() {
        verifyInstance();
        // Looks up the controller for mContext on every call instead of caching it.
        return LockScreenPreferenceController.getInstance(mContext).shownChargeScreen();
    }

    public void setShowChargeScreen(boolean isShown) {
        verifyInstance();
        // The new value travels in the charge_screen_shown extra of the broadcast, which is sent
        // before the preference is written.
        sendChargeShownChangeBroadCast(isShown);
        LockScreenPreferenceController.getInstance(mContext).setShowChargeScreen(isShown);
    }


    public boolean isLockScreenRunning() {
        return mIsLockScreenRunning;
    }

    public void setIsLockScreenRunning(boolean isLockScreenRunning) {
        mIsLockScreenRunning = isLockScreenRunning;
    }

    public boolean isChargeScreen() {
        // Not guarded by verifyInstance. The value comes from the preference store, not from a
        // field, so it survives a process restart.
        return LockScreenPreferenceController.getInstance(mContext).isChargeScreen();
    }

    public void setIsChargeScreen(boolean isChargeScreen) {
        // Sends the is_charge_screen broadcast before saving the flag, the same order as
        // setShowChargeScreen.
        sendLockScreenTypeChangeBroadCast(isChargeScreen);
        LockScreenPreferenceController.getInstance(mContext).setIsChargeScreen(isChargeScreen);
    }

    public boolean isShouldShowSecondScreen() {
        // In-memory only and true by default.
        return mShouldShowSecondScreen;
    }

    public void setShouldShowSecondScreen(boolean mShouldShowSecondScreen) {
        this.mShouldShowSecondScreen = mShouldShowSecondScreen;
    }

    /**
     * 此方法会退出锁屏
     */
    public void exitLockScreen() {
        // A plain new Message is fine here because each handler gets its own copy. It goes to
        // handlers registered under type 160000 and under MESSAGETYPE_ALL; if none are registered,
        // nothing receives it.
        verifyInstance();
        Message message = new Message();
        message.what = 160016;
        LockScreenCallBackManager.getInstance().notifyMainCallBack(160000, message);
    }

    public void startMonitorService() {
        // Unlike ServiceBootReceiver, this does not check isRunning before launching.
        LockScreenMonitorService.launch(mContext);
    }

    /**
     * 进入设置页面
     */
    public void launchLockScreenSettingsPage() {
        verifyInstance();
        Intent intent = new Intent(mContext, LockScreenSettingsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext can be a non-activity context such as
        // the application context. Starting an activity from such a context without the flag
        // throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 进入天气页面
     */
    public void launchWeatherPage() {
        verifyInstance();
        Intent intent = new Intent(mContext, WeatherSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void launchLockPage() {
        verifyInstance();
        // Same launch pattern as the settings and weather pages, aimed at LockScreenActivity.
        Intent intent = new Intent(mContext, LockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void sendChargeShownChangeBroadCast(boolean isShown) {
        Intent intent = new Intent();
        intent.setAction("action.lock_screen_setting_change");
        intent.putExtra("charge_screen_shown", isShown);
        // Adding the host package name as a category means a receiver matches only if its intent
        // filter lists that category as well as the action.
        intent.addCategory(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private void sendLockScreenTypeChangeBroadCast(boolean isChargeScreen) {
        Intent intent = new Intent();
        intent.setAction("action.lock_screen_type_change");
        intent.putExtra("is_charge_screen", isChargeScreen);
        intent.addCategory(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private DisplayImageOptions getDefaultDisplayOptions() {
        // Both defaults cache images in memory and on disk.
        return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
    }

    private void verifyInstance() {
        // Most public methods call this guard. It throws a RuntimeException until init has
        // completed.
        if (!mIsInit) {
            throw new RuntimeException("please call the init() method first!");
        }
    }
}
