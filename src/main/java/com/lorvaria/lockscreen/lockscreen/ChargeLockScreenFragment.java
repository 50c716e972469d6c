/*
 * Shows the charge lock page and keeps it current. onCreateView finds every view and calls
 * tryInit. firstInit then takes the shared LockerScreenController, draws the wallpaper background,
 * registers a receiver for time and battery broadcasts and a handler for MAIN_PAGE_AD_SET, fills
 * in time, battery and ad, and may start an automatic clean. Cleaning runs through startClean,
 * either from that auto-clean or from SlideViewLayout's startAnim, and mIsCleaning lets only one
 * clean be pending at a time. onDestroy undoes the registrations only when mHasInit is set.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.base.fragment.BaseFragment;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.listener.ILockerSettingsClickListener;
import com.lorvaria.lockscreen.listener.IMainPageAdListener;
import com.lorvaria.lockscreen.lockscreen.util.TaskManager;
import com.lorvaria.lockscreen.lockscreen.view.AvailabelView;
import com.lorvaria.lockscreen.lockscreen.view.BalloonView;
import com.lorvaria.lockscreen.lockscreen.view.ChargeStateView;
import com.lorvaria.lockscreen.lockscreen.view.CleanResultLayout;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.stackblur.BlurFactor;
import com.lorvaria.lockscreen.utils.DrawUtils;
import com.lorvaria.lockscreen.view.SlideViewLayout;
import com.lorvaria.lockscreen.wallpaper.WallpaperController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentetec.common.adsdk.view.AdBinder;

import java.util.Date;

/**
 * 【充电锁屏页】({@link ILockScreenConsts.Fragment#CHARGE_LOCK_SCREEN})：壁纸背景、气球动画、时间日期、
 * 三段充电状态和电量、可用时间卡片、清理结果卡片、主页广告，以及底部的闹钟/手电筒/相机/清理球。
 */
public class ChargeLockScreenFragment extends BaseFragment implements SlideViewLayout.onCleanListener {

    /**
     * 清理球下降动画的时长（CleanBallView.startDown），之后再让它升回新的内存占用
     */
    private static final int CLEAN_DOWN_DURATION = 1000;

    private View mRootView;
    private ImageView mBackground;
    private BalloonView mBalloonView;
    private TextView mTime;
    private TextView mDate;
    private TextView mPercent;
    private ChargeStateView mChargeState;
    private AvailabelView mAvailableView;
    private CleanResultLayout mCleanResult;
    private ViewGroup mAdContainer;
    private SlideViewLayout mSlideLayout;

    private LockerScreenController mController;
    private Handler mCallBackHandler;
    private boolean mIsCleaning;

    /**
     * The filter holds only time-tick, time-changed, timezone-changed and battery-changed actions,
     * so every action other than battery means the clock must be redrawn. The battery intent goes
     * to the controller before refreshBattery so the percent shown reads the new level.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                mController.receiveBatteryChanged(intent);
                refreshBattery();
            } else {
                refreshTime();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.lockersdk_fragment_charge_screen, container, false);
        mBackground = (ImageView) mRootView.findViewById(R.id.charge_background);
        mBalloonView = (BalloonView) mRootView.findViewById(R.id.charge_balloon);
        mTime = (TextView) mRootView.findViewById(R.id.charge_time);
        mDate = (TextView) mRootView.findViewById(R.id.charge_date);
        mPercent = (TextView) mRootView.findViewById(R.id.charge_percent);
        mChargeState = (ChargeStateView) mRootView.findViewById(R.id.charge_state);
        mAvailableView = (AvailabelView) mRootView.findViewById(R.id.charge_available);
        mCleanResult = (CleanResultLayout) mRootView.findViewById(R.id.charge_clean_result);
        mAdContainer = (ViewGroup) mRootView.findViewById(R.id.charge_ad_container);
        mSlideLayout = (SlideViewLayout) mRootView.findViewById(R.id.charge_slide);
        // A settings listener supplied by the host takes precedence; the library's own settings
        // page opens only when none is set.
        mRootView.findViewById(R.id.charge_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ILockerSettingsClickListener listener = LockScreenManager.getInstance().getSettingsClickListener();
                if (listener != null) {
                    listener.onSettingsClick();
                } else {
                    LockScreenManager.getInstance().launchLockScreenSettingsPage();
                }
            }
        });
        // Called only after every view field is assigned, so any setup it triggers can use them
        // without null checks.
        tryInit();
        return mRootView;
    }

    @Override
    public void firstInit() {
        // The application context is used for registering the receiver, and onDestroy unregisters
        // through the application context as well; the two must match or unregisterReceiver
        // throws.
        Context appContext = getActivity().getApplicationContext();
        mController = LockerScreenController.getInstance(appContext);

        initBackground(appContext);
        mSlideLayout.setmActivity(getActivity());
        mSlideLayout.setListener(this);

        // 充电时间不可知时（未计算出可用时间）不显示可用时间卡片
        long availableMinutes = mController.getAvailableTime();
        // A value of zero or below leaves the card at its layout's visibility, since nothing is
        // set in that case.
        if (availableMinutes > 0) {
            mAvailableView.setTime(availableMinutes);
            mAvailableView.setVisibility(View.VISIBLE);
        }

        // A message queued before onDestroy removes this handler can still be delivered
        // afterwards, so mIsDestory is checked before touching views.
        mCallBackHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!mIsDestory && msg.what == ILockScreenConsts.IMsgId.MAIN_PAGE_AD_SET) {
                    showMainPageAd();
                }
            }
        };
        // BASEID is the id that LockScreenAdDataHolder.setMainPageAD notifies; onDestroy removes
        // this handler under the same id.
        LockScreenCallBackManager.getInstance().addMainCallBack(ILockScreenConsts.IMsgId.BASEID, mCallBackHandler);

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // BATTERY_CHANGED 是粘性广播，注册后立刻收到一次当前电量
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        appContext.registerReceiver(mReceiver, filter);

        // Fills in the page immediately instead of waiting up to a minute for the next time tick.
        // Calling showMainPageAd covers an ad that was set before this handler was registered.
        refreshTime();
        refreshBattery();
        showMainPageAd();

        // 距上次清理超过 3 小时时自动清理一次
        if (mController.needClean()) {
            // false selects the automatic path: no delay, and the result card is shown instead of
            // the ball animation.
            startClean(false);
        }
    }

    /**
     * 背景为桌面壁纸；设置了模糊时先缩小再放大得到模糊效果
     */
    private void initBackground(Context context) {
        // With no wallpaper the ImageView keeps whatever its layout gave it.
        Drawable wallpaper = WallpaperController.getInstance(context).getLauncherWallpaper();
        if (wallpaper == null) {
            return;
        }
        if (LockScreenPreferenceController.getInstance(context).shuoldBlurWallpaper()) {
            // The blur comes from scaling down by factor.radius and back up by factor.sampling
            // with filtering on. For example, with radius 10 and sampling 1 a 1080x1920 wallpaper
            // becomes 108x192 and is stretched back to 1080x1920, smearing the detail. Math.max(1,
            // ...) keeps the small bitmap at least 1x1 for tiny images.
            Bitmap bitmap = DrawUtils.createBitmapFromDrawable(wallpaper);
            BlurFactor factor = new BlurFactor();
            factor.width = bitmap.getWidth();
            factor.height = bitmap.getHeight();
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, factor.width / factor.radius),
                    Math.max(1, factor.height / factor.radius), true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, factor.width / factor.sampling,
                    factor.height / factor.sampling, true);
            mBackground.setImageDrawable(new BitmapDrawable(getResources(), blurred));
        } else {
            mBackground.setImageDrawable(wallpaper);
        }
    }

    final void refreshTime() {
        Date now = new Date();
        // The time follows the user's 12/24-hour setting through the activity context; the date
        // uses a fixed pattern giving weekday name, month name and day number.
        mTime.setText(DateFormat.getTimeFormat(getActivity()).format(now));
        mDate.setText(DateFormat.format("EEEE, MMMM d", now));
    }

    final void refreshBattery() {
        // The level is treated as a 0–1 fraction: 0.456 becomes 45.6, which rounds to "46%".
        mPercent.setText(Math.round(mController.getLevelPercent() * 100) + "%");
        mChargeState.refreshState();
    }

    /**
     * 主页广告：预加载好的大图（没有时按地址加载）、标题和按钮文字，整张卡片交给广告绑定点击
     */
    final void showMainPageAd() {
        // Clearing first makes each call, one per MAIN_PAGE_AD_SET, replace the card instead of
        // stacking another; with no ad the container is hidden.
        mAdContainer.removeAllViews();
        AdBinder ad = LockScreenManager.getInstance().getMainPageNativeAD();
        if (ad == null) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }
        Context context = getActivity();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // The preloaded bitmap is preferred. If it is not ready, the image is loaded from the ad's
        // URL with the banner display options. With neither, the card shows only title and button
        // text.
        Bitmap preloaded = LockScreenManager.getInstance().getPreLoadedMainPageAdImage().getBitmap();
        if (preloaded != null) {
            image.setImageBitmap(preloaded);
        } else if (ad.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(ad.getImageUrl(), image,
                    LockScreenManager.getInstance().getBannerDisplayOptions());
        }
        card.addView(image);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        card.addView(title);
        TextView action = new TextView(context);
        action.setText(ad.getCallToAction());
        card.addView(action);
        mAdContainer.addView(card);
        mAdContainer.setVisibility(View.VISIBLE);
        // Bound after the card is in the container, so the whole card, not just the image, is the
        // ad's click target.
        ad.bindView(card);

        // onAdShow fires on every call that builds a card for an ad with an item, so re-setting
        // the ad reports it again.
        IMainPageAdListener listener = LockScreenManager.getInstance().getMainPageAdListener();
        if (listener != null && ad.getItem() != null) {
            listener.onAdShow(ad.getItem().getPid());
        }
    }

    /**
     * 清理后台程序。fromBall 为 true 时是点击清理球：球已开始下降，清理完后升回并弹出清理结果悬浮框；
     * 否则是自动清理，只显示清理结果卡片。
     */
    final void startClean(final boolean fromBall) {
        // A second request while a clean is pending is dropped. The flag is cleared only in the
        // posted runnable, so it stays set during the delay as well.
        if (mIsCleaning) {
            return;
        }
        mIsCleaning = true;
        // Created on the main looper so the result touches views on the UI thread, whatever thread
        // TaskManager calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskManager.getInstance().killAllProgramList(new TaskManager.TaskCleanListener() {
            @Override
            public void onCleanBegin() {
            }

            @Override
            public void onCleanDone(final int clearedMemory, int fullMemory) {
                // For the ball, the delay of CLEAN_DOWN_DURATION lets its fall finish before it
                // rises; for the auto-clean the result is posted with no delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the destroy check so the flag never stays stuck, even when
                        // the result is thrown away.
                        mIsCleaning = false;
                        if (mIsDestory) {
                            return;
                        }
                        // A negative report is shown as 0 freed.
                        int freed = Math.max(clearedMemory, 0);
                        if (fromBall) {
                            // startUpAnim 的参数最终作为释放的内存(MB)显示在清理结果悬浮框中
                            mSlideLayout.startUpAnim(freed);
                        } else {
                            // initIcon's return value is the count shown; e.g. 5 and 120 give "5
                            // apps stopped" and "120MB freed".
                            int count = mCleanResult.initIcon();
                            mCleanResult.setCleanText(count + " apps stopped", freed + "MB freed");
                            mCleanResult.setVisibility(View.VISIBLE);
                        }
                    }
                }, fromBall ? CLEAN_DOWN_DURATION : 0);
            }
        }, getActivity().getPackageName());
    }

    @Override
    public void startAnim() {
        // The slide layout's clean callback always takes the ball path, so the result appears as
        // the floating window after the ball rises.
        startClean(true);
    }

    @Override
    public void onFinish() {
        // Guarded because the slide layout can call this after the fragment has been detached from
        // its activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the activity, which then runs its default
        // behaviour.
        return false;
    }

    @Override
    public void onDestroy() {
        // The receiver and handler are registered only during first init; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (mHasInit) {
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
            LockScreenCallBackManager.getInstance().removeCallBack(ILockScreenConsts.IMsgId.BASEID, mCallBackHandler);
            mBalloonView.destroy();
            mChargeState.clearAnim();
            mAvailableView.destroy();
            mCleanResult.destroy();
        }
        super.onDestroy();
    }
}
