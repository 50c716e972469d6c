/*
 * Settings screen that can show over the keyguard, with rows for charge-screen display, wallpaper
 * blur and notification access. Each row's RippleView completion listener reads the current
 * preference, writes the inverse and animates its SlideButton to match. The notification row opens
 * the system access screen and may show a guide overlay, which is inflated, given window params
 * and added to the WindowManager 600 ms later through a main-looper Handler. Tapping the overlay
 * removes it. onResume re-syncs the notification switch with the real access state.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.util.NotificationListenerUtil;
import com.lorvaria.lockscreen.lockscreen.view.LockScreenSettingsView;
import com.andexert.library.RippleView;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.statistics.StatisticsUtils;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;
import com.lorvaria.lockscreen.view.SlideButton;
import com.orhanobut.logger.b;

/**
 * 【锁屏设置界面】
 */
public class LockScreenSettingsActivity extends BaseActivity {

    private CheckBox mLockBlurs;
    private CheckBox mLockNotification;
    private View mDivider;
    private CheckBox mLockScreenDisplay;
    private LockScreenSettingsView mSettingsView;
    /**
     * Read once at construction; it gates the debug-only calls in initView and in the click
     * listeners.
     */
    final boolean DEBUG = LockScreenTestUtil.isDebug();
    private boolean mIsCheck;
    /**
     * Main-looper handler, used only to post the delayed overlay add, so that add runs on the UI
     * thread.
     */
    private Handler mCallBackHandler;
    /**
     * Built by initGuideWindowParams; with mGuideView it must be non-null before
     * showGuideGrandView posts anything.
     */
    WindowManager.LayoutParams mWindowParams;
    ViewGroup mGuideView;
    /**
     * Checked by the delayed runnable, which skips adding the overlay when it is true.
     */
    boolean mIsDestory;
    SlideButton mLockDisplay, mLockBlur;
    private SlideButton mLockNotify;
    /**
     * Set true after the delayed addView and false after removeView in hideGuideGrandView.
     */
    boolean mIsGuideViewShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        setContentView(R.layout.lockersdk_activity_lock_screen_settings);

        // Must follow setContentView, since initView finds the switches and rows by id in the
        // inflated layout.
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        // Lets this screen appear while the device is locked.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    private void initView() {
        mLockDisplay = (SlideButton) findViewById(R.id.switch_lock_display);
        mLockNotify = (SlideButton) findViewById(R.id.switch_notification);
        mLockBlur = (SlideButton) findViewById(R.id.switch_bluc);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The application context is used for preferences, notification access and the
        // WindowManager lookups in the overlay code.
        final Context context = getApplicationContext();
        mCallBackHandler = new Handler(getMainLooper());

        final LockScreenPreferenceController prefs = LockScreenPreferenceController.getInstance(context);

        RippleView showLockScreenController = (RippleView) findViewById(R.id.rv_display);
        if (DEBUG) {
            b.a("test").b("show status : " + LockScreenManager.getInstance().isShownChargeScreen());
        }
        // The initial switch state comes from LockScreenManager and is set without animation.
        mLockDisplay.setChecked(LockScreenManager.getInstance().isShownChargeScreen());
        showLockScreenController.setOnRippleCompleteListener(new RippleView
                .OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // The value is re-read from preferences at click time and its inverse is set
                // through LockScreenManager; if the screen was shown (true), it is turned off and
                // the switch animates to unchecked.
                boolean shouldShowLockScreen = LockScreenPreferenceController.getInstance(context)
                        .shownChargeScreen();
                LockScreenManager.getInstance().setShowChargeScreen(!shouldShowLockScreen);
                mLockDisplay.setCheckedWithAnimation(!shouldShowLockScreen);

                if (DEBUG) {
                    b.a("test").b("show status : " + !shouldShowLockScreen);
                }
                // shouldShowLockScreen holds the value before the toggle, so this event is counted
                // only when the charge screen is switched off.
                if (shouldShowLockScreen) {
                    StatisticsUtils.doClickStatistics("LockScreen Setting Page", "Prefer " +
                            "Default", "LockScreen Setting Page");
                }
            }
        });

        RippleView blurController = (RippleView) findViewById(R.id.rv_blur);
        final LockScreenPreferenceController lockScreenPrefs = LockScreenPreferenceController.getInstance(context);
        // prefs and lockScreenPrefs both come from getInstance(context); one is read and the other
        // written when the blur row is clicked.
        mLockBlur.setChecked(lockScreenPrefs.shuoldBlurWallpaper());
        blurController.setOnRippleCompleteListener(new RippleView
                .OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                boolean shouldShowBlur = prefs.shuoldBlurWallpaper();
                lockScreenPrefs.setBlurWallpaper(!shouldShowBlur);
                mLockBlur.setCheckedWithAnimation(!shouldShowBlur);

                if (DEBUG) {
                    b.a("test").b("show status : " + !shouldShowBlur);
                }
                // shouldShowBlur is the value before the toggle: true means blur was just turned
                // off and logs Close blur, false logs Open blur.
                if (shouldShowBlur) {
                    StatisticsUtils.doClickStatistics("LockScreen Page", "Close " +
                            "blur", "LockScreen Page");
                } else {
                    StatisticsUtils.doClickStatistics("LockScreen Page", "Open blur", "LockScreen Page");
                }
            }
        });
        RippleView notifyController = (RippleView) findViewById(R.id.rv_notification);
        notifyController.setOnRippleCompleteListener(new RippleView
                .OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The boolean result decides whether the guide overlay is shown; the click is
                // counted either way.
                boolean isOpen = NotificationListenerUtil.openNotificationAccess
                        (context);
                if (isOpen) {
                    showGuideGrandPermissionDialog();
                }
                StatisticsUtils.doClickStatistics("LockScreen Setting Page", "Goto " +
                        "Open Message", "LockScreen Setting Page");
            }
        });
        boolean showSecondScreen = LockScreenManager.getInstance().isShouldShowSecondScreen();
        // Without a second screen the notification row is hidden.
        if (!showSecondScreen) {
            notifyController.setVisibility(View.GONE);
            // mDivider is never assigned, so guard against it being null
            if (mDivider != null) {
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, such as coming back from the system
        // notification-access page, so the switch shows the actual grant.
        boolean isEnable = NotificationListenerUtil.isEnabled(getApplicationContext());
        if (isEnable) {
            // Once access is enabled the switch is disabled; this method has no branch that
            // enables it.
            mLockNotify.setEnabled(false);
        }
        mLockNotify.setChecked(isEnable);
        // The reminder preference is the inverse of access, so once access is granted
        // showGuideGrandPermissionDialog, which checks shuoldNotiRemind, no longer shows the
        // overlay.
        LockScreenPreferenceController.getInstance(this).setNotiRemind(!isEnable);
    }

    /**
     * Each call inflates a new overlay with no parent and replaces mGuideView; a tap anywhere on
     * it removes it through hideGuideGrandView.
     */
    private void initGuideGrandView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mGuideView = (ViewGroup) inflater.inflate(R.layout
                        .lockersdk_layout_guide_grant_permission,
                null);
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuideGrandView(context);
            }
        });
        LockScreenManager manager = LockScreenManager.getInstance();
        Drawable appIcon = manager.getCurrentAppIcon();
        String appName = manager.getCurrentAppName();
        // The app name is formatted into grand_permission_explain_text; icon, name and text are
        // applied only when both the icon and the name are non-null, and otherwise the layout's
        // own content stays.
        String explain = String.format(getString(R.string.grand_permission_explain_text), appName);
        ImageView icon = (ImageView) mGuideView.findViewById(R.id.app_icon);
        TextView name = (TextView) mGuideView.findViewById(R.id.app_name);
        TextView exp = (TextView) mGuideView.findViewById(R.id.explain);
        if (appIcon != null && appName != null) {
            icon.setImageDrawable(
                    appIcon);
            name.setText(appName);
            exp.setText(explain);
        }
    }

    private void initGuideWindowParams() {
        mWindowParams = new WindowManager.LayoutParams();
        // Uses TYPE_TOAST from KitKat on and TYPE_SYSTEM_ALERT below, with a translucent format
        // and portrait orientation; width and height keep the no-arg LayoutParams default of
        // MATCH_PARENT.
        mWindowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.screenOrientation = ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * removeView errors, such as for a view that was never added, are caught and printed, and
     * mIsGuideViewShow is cleared either way.
     */
    final void hideGuideGrandView(Context context) {
        if (mGuideView != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context
                    .WINDOW_SERVICE);
            try {
                wm.removeView(mGuideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsGuideViewShow = false;
        }
    }

    final void showGuideGrandPermissionDialog() {
        Context context = getApplicationContext();
        LockScreenPreferenceController prefs = LockScreenPreferenceController
                .getInstance(context);
        boolean shouldInflater = prefs.shuoldNotiRemind();
        // The overlay appears only while the reminder preference is set; both init calls run first
        // because showGuideGrandView does nothing unless mGuideView and mWindowParams are
        // non-null.
        if (shouldInflater) {
            initGuideGrandView(context);
            initGuideWindowParams();
            showGuideGrandView(context);
        }
    }

    private void showGuideGrandView(final Context context) {
        if (mGuideView != null && mWindowParams != null) {
            // The add is posted with a 600 ms delay and is skipped if mIsDestory is true by then.
            mCallBackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsDestory) {
                        WindowManager wm = (WindowManager) context
                                .getSystemService(Context.WINDOW_SERVICE);
                        try {
                            wm.addView(mGuideView, mWindowParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mIsGuideViewShow = true;
                    }
                }
            }, 600);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
