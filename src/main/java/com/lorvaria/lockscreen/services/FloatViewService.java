/*
 * Shows a clean-result overlay view on top of other apps after a start intent, and removes it on a
 * hide message or when the service is destroyed. onStartCommand stores the intent and posts a
 * delayed show on the main-looper handler. initFloatView removes any earlier view, builds a new
 * DeskCleanResultAdView from the intent's memory extra and the native ad held by
 * LockScreenManager, and adds it to the WindowManager. The handler is registered with
 * LockScreenCallBackManager for the service's lifetime, as is a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS. mIsDestroy stops delayed shows that run after onDestroy.
 */
package com.lorvaria.lockscreen.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.boot.HomeWatcherReceiver;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.global.IConstants;
import com.lorvaria.lockscreen.lockscreen.ILockScreenConsts;
import com.lorvaria.lockscreen.view.DeskCleanResultAdView;

import java.lang.ref.SoftReference;

/**
 * 显示float view的服务, 使用悬浮框并监听home键
 */
public class FloatViewService extends Service {
    /**
     * Delay in milliseconds between a start request and building the overlay; a start at time t
     * shows the view no earlier than t + 200 ms.
     */
    private static final int FLOAT_VIEW_SHOW_DELAY_TIME = 200;

    private Context mContext;
    /**
     * Latest non-null start intent. initFloatView reads it when the delayed show runs, so a newer
     * start overwrites the memory value that an earlier pending show will use.
     */
    private Intent mIntent;

    /**
     * Written in onDestroy and read by the posted show runnable; both run on the main thread.
     */
    boolean mIsDestroy = false;
    /**
     * Posts the delayed shows and receives hide messages; it holds the service only through a soft
     * reference.
     */
    private Handler mHandler = new CallBackHandler(this);
    private WindowManager mWindowManager;
    /**
     * Overlay currently on screen; null before the first show and after onDestroy, and replaced on
     * every show.
     */
    DeskCleanResultAdView mDeskCleanResultAdView;
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    public FloatViewService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views and the WindowManager are created from the application context, not from the
        // service.
        mContext = getApplicationContext();
        // The handler receives hide requests under key LOCKSCREEN_SERVICE. onDestroy removes it
        // with the same key.
        LockScreenCallBackManager.getInstance().addMainCallBack(IConstants.IMessageIdBase.LOCKSCREEN_SERVICE, mHandler);
        // Registered on the service itself; unregisterHomeKeyReceiver must pass the same context.
        registerHomeKeyReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent posts nothing and leaves mIntent unchanged.
        if (null != intent) {
            mIntent = intent;
            if (mHandler == null) {
                return Service.START_NOT_STICKY;
            }
            // Each non-null start posts its own show. Two starts within the delay build two
            // separate views, and the later one replaces the earlier one on screen.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsDestroy) {
                        initFloatView();
                    }
                }
            }, FLOAT_VIEW_SHOW_DELAY_TIME);
        }
        // If the process is killed, the system does not recreate the service to replay a show.
        return Service.START_NOT_STICKY;
    }

    /**
     * Removes any earlier overlay, builds a new view, attaches the ad, adds the view to the window
     * and defers showSelf to the first layout pass. If addView throws, for example without overlay
     * permission, the error is only printed and the new view stays unattached.
     */
    final void initFloatView() {
        // On the first call both fields are null, so nothing is removed; mWindowManager exists
        // only after an earlier show.
        if (mDeskCleanResultAdView != null && mWindowManager != null) {
            hideDeskCleanAdView(mDeskCleanResultAdView);
        }
        mDeskCleanResultAdView = new DeskCleanResultAdView(mContext);
        // A missing extra gives 0, which setCleanData receives unchanged.
        final int cleanMem = mIntent.getIntExtra(IServiceConstant.INTENT_CLEAN_RESULT_MEM, 0);
        mDeskCleanResultAdView.setCleanData(cleanMem);
        initFloatAdView();

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
        }

        try {
            mWindowManager.addView(mDeskCleanResultAdView, initLayoutParams());
            // showSelf waits until the view has been measured and laid out in its window.
            mDeskCleanResultAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mDeskCleanResultAdView != null) {
                        mDeskCleanResultAdView.showSelf();
                        // Removing the listener makes showSelf run once per view; otherwise every
                        // later layout pass would call it again.
                        mDeskCleanResultAdView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initFloatAdView() {
        if (mDeskCleanResultAdView != null) {
            // The ad is consumed: after it is handed to the view, LockScreenManager's slot is
            // cleared. A second show gets null unless a new ad was stored in between.
            mDeskCleanResultAdView.setAdContent(LockScreenManager.getInstance().getCleanFinishNativeAD());
            LockScreenManager.getInstance().setCleanFinishNativeAD(null);
        }
    }

    /**
     * Builds a translucent window as wide as the screen and as tall as its content, pinned to the
     * top and locked to portrait.
     */
    private WindowManager.LayoutParams initLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Android 8+ refuses TYPE_SYSTEM_ERROR to apps; their overlay type takes its place.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        // With TOP gravity, y moves the window down from the top edge by the dimension's pixel
        // size.
        layoutParams.y = getResources().getDimensionPixelSize(R.dimen.clean_finish_view_margin_top);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // 开启硬件加速
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        return layoutParams;
    }

    /**
     * Needs mWindowManager to be set; both callers in onDestroy and initFloatView check it first.
     */
    private void hideDeskCleanAdView(DeskCleanResultAdView deskCleanResultAdView) {
        try {
            mWindowManager.removeView(deskCleanResultAdView);
        } catch (IllegalArgumentException e) {
            //找不到对应的视图的时候，抛出的异常。 这里可以放心捕获
        } catch (Throwable e) {
            // Any other error is rethrown unchanged to the caller.
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        // Set first, so a show still queued on the handler does nothing when it runs.
        mIsDestroy = true;
        unregisterHomeKeyReceiver(this);
        super.onDestroy();
        if (mDeskCleanResultAdView != null && mWindowManager != null) {
            hideDeskCleanAdView(mDeskCleanResultAdView);
        }
        // After this, a hide message without an obj finds no view and does nothing.
        mDeskCleanResultAdView = null;
        LockScreenCallBackManager.getInstance().removeCallBack(IConstants.IMessageIdBase.LOCKSCREEN_SERVICE, mHandler);
    }

    private void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Static, with a soft reference, so queued messages do not hold the service strongly.
     */
    static class CallBackHandler extends Handler {
        private SoftReference<FloatViewService> mServiceRef;

        public CallBackHandler(FloatViewService floatViewService) {
            // Bound to the main looper, so hide messages run on the UI thread whatever thread
            // sends them.
            super(Looper.getMainLooper());
            mServiceRef = new SoftReference<FloatViewService>(floatViewService);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            FloatViewService floatViewService = mServiceRef.get();
            // Once the service has been collected, the message is dropped.
            if (floatViewService == null) {
                return;
            }
            switch (what) {
                // 隐藏清理结果悬浮框
                case ILockScreenConsts.IMsgId.MSG_HIDE_BOOST_CLEAN_RESULT:
                    // msg.obj must be a DeskCleanResultAdView, otherwise the cast throws. Without an
                    // obj (home key, from HomeWatcherReceiver) the view currently shown is hidden.
                    DeskCleanResultAdView view = msg.obj != null ? (DeskCleanResultAdView) msg.obj
                            : floatViewService.mDeskCleanResultAdView;
                    if (view != null) {
                        floatViewService.hideDeskCleanAdView(view);
                    }
                    break;
            }
        }
    }
}
