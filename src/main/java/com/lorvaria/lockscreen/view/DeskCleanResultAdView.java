/*
 * Shows the result of a memory clean with an optional ad below it, and animates itself in and out.
 * A caller passes the freed megabytes to setCleanData, which fills the MB text and either a
 * speed-up percentage or a no-garbage tip. setAdContent then picks a layout by ad type: an AdMob
 * express container, a MoPub card, or a shared native layout used for Facebook and all other
 * binders. showSelf slides and grows the root view and, if no ad has been set, schedules a hide.
 * The close button, back key, ad clicks and that timeout all go through hideself, which fades out,
 * unbinds the ad in clean and posts MSG_HIDE_BOOST_CLEAN_RESULT carrying this view to the lock
 * screen callback manager.
 */
package com.lorvaria.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.global.IConstants;
import com.lorvaria.lockscreen.lockscreen.ILockScreenConsts;
import com.lorvaria.lockscreen.lockscreen.util.TaskManager;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.view.ExpressAdBinder;
import com.rentetec.common.adsdk.view.FacebookAdBinder;
import com.rentetec.common.adsdk.view.MopubAdBinder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

public class DeskCleanResultAdView extends RelativeLayout {

    private static final String TAG = DeskCleanResultAdView.class.getSimpleName();
    /**
     * Read once when the class loads; it only gates the log lines in setFaster.
     */
    private static boolean DEBUG = LockScreenTestUtil.isDebug();

    private Context mContext;
    private View mContentLayout;

    private ImageView mClose;
    private TextView mRamFreed; //已释放内存
    private TextView mCleanInfo; //提升百分比
    private TextView mFaster; //提升百分比
    private View mResultPercentLayout;
    private View mResultMBLayout;
    View mRoot;
    private RelativeLayout mAdmobContainer;
    private CardView mMoPubContainer;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDes;
    TextView mBtn;
    private ImageView mBigImage;
    private View mCleanTip;
    private ControlClickMediaView mMediaView;
    private ViewGroup mAdContentLayout;

    private DisplayImageOptions mOptions;
    View mTempView;
    private DisplayImageOptions mIconOptions;

    private TextView mNoGarbageTips;
    /**
     * Milliseconds to wait after the show animation before hiding when no ad has been accepted.
     */
    private static final int NONE_AD_DELAY_HIDE = 2000;

    private boolean mIsShow = true;

    private int mCleanMem;
    private RelativeLayout.LayoutParams mParams;
    private static final int HIDE_DURATION = 500;
    /**
     * Slide-in time in ms for the root's top margin. The height growth lasts mScaleTime and starts
     * mDelayTime later, so it runs from 175 to 375 ms and overlaps the slide, which ends at 200
     * ms.
     */
    private long mYtime = 200;
    private long mScaleTime = 200;
    private long mDelayTime = 175;
    private AdChoicesView mFbAdChoicesView;
    /**
     * Set when setAdContent accepts an ad and cleared in clean; together with mHaveAdData it
     * suppresses the no-ad auto-hide in showSelf.
     */
    boolean mAdDataIsLoading = false;
    /**
     * Set for any non-null ad and not reset by clean.
     */
    boolean mHaveAdData = false;
    /**
     * Makes the native button act once per view instance: the first tap hides and forwards the
     * click, later taps do nothing, since clean does not reset it.
     */
    boolean mAdIsRegistered = false;

    /**
     * The ad being shown; clean releases it together with mTempView.
     */
    private AdBinder mAdData;

    /**
     * Delegates to the two-argument constructor, which already inflates, so this second init call
     * does nothing because mContentLayout is then non-null.
     */
    public DeskCleanResultAdView(Context context) {
        this(context, null);
        init();
    }

    public DeskCleanResultAdView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        // Focus, including in touch mode, lets key events such as back reach dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
        // The image options must exist before any ad is set, because setAdContent and showAdView
        // hand them to ImageLoader.
        initAdImgOption();
        init();
    }

    private void init() {
        if (mContentLayout == null) {
            // Inflated without attaching and then added by hand, so the findViewById lookups below
            // search this view's own subtree.
            mContentLayout = LayoutInflater.from(mContext).inflate(R.layout.lockersdk_desk_clean_ad_layout, this, false);
            addView(mContentLayout);

            mRoot = findViewById(R.id.ad_view_root);
            mClose = (ImageView) findViewById(R.id.bt_close);
            mRamFreed = (TextView) findViewById(R.id.tv_ramFreed);
            mCleanInfo = (TextView) findViewById(R.id.lockersdk_desk_clean_faster_info);
            mFaster = (TextView) findViewById(R.id.tv_faster);
            mAdmobContainer = (RelativeLayout) findViewById(R.id.admob_container);
            mMoPubContainer = (CardView) findViewById(R.id.mopub_container);
            mIcon = (ImageView) findViewById(R.id.iv_icon);
            mTitle = (TextView) findViewById(R.id.tv_title);
            mDes = (TextView) findViewById(R.id.tv_des);
            mBtn = (TextView) findViewById(R.id.bt_shopNow);
            mBigImage = (ImageView) findViewById(R.id.iv_bigImage);
            mCleanTip = findViewById(R.id.clean_tip);
            mMediaView = (ControlClickMediaView) findViewById(R.id.ad_mediaView);
            mParams = (LayoutParams) mRoot.getLayoutParams();
            setOnCloseClick();
            mResultMBLayout = findViewById(R.id.ll_tv_ram);
            mAdContentLayout = (ViewGroup) findViewById(R.id.ad_content_layout);
            mNoGarbageTips = (TextView) findViewById(R.id.no_garbage_tips);
        }
    }

    private void initAdImgOption() {
        mOptions = LockScreenManager.getInstance().getBannerDisplayOptions();
        mIconOptions = LockScreenManager.getInstance().getIconDisplayOptions();
    }

    /**
     * Call before showSelf so the percentage row or the no-garbage tip is already chosen.
     */
    public void setCleanData(int cleanMem) {
        mCleanMem = cleanMem;
        setCleanMem(mCleanMem);
        setFaster(mCleanMem);
    }

    private void setCleanMem(int cleanMem) {
        mRamFreed.setText(cleanMem + "MB");
    }

    //设置提升百分比
    private void setFaster(int cleanMem) {

        // Integer share of the freed amount in freed plus currently available memory: 50 freed
        // with 1950 available gives 50*100/2000 = 2, while 20 freed with 1980 available gives 1.
        int percent = cleanMem * 100 / (cleanMem + TaskManager.getInstance().getAvailMemory());
        if (DEBUG) {
            Logger.t(TAG).d("cleanMem : " + cleanMem);
            Logger.t(TAG).d("percent : " + percent);
        }
        // At 1 or below, including 0 freed, the MB row, percentage and info text are hidden and
        // only the no-garbage tip shows.
        if (percent <= 1) {
            mNoGarbageTips.setVisibility(VISIBLE);

            mFaster.setVisibility(GONE);
            mCleanInfo.setVisibility(GONE);
            mResultMBLayout.setVisibility(GONE);
        } else {
            mNoGarbageTips.setVisibility(GONE);
            mFaster.setText(percent + "%");

            mFaster.setVisibility(VISIBLE);
            mCleanInfo.setVisibility(VISIBLE);
            mResultMBLayout.setVisibility(VISIBLE);
        }
    }

    private void setOnCloseClick() {
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideself();
            }
        });
    }

    /**
     * A null ad is ignored and leaves the flags unchanged, so showSelf may still auto-hide.
     * Express and MoPub binders render their own views in dedicated containers; every other binder
     * fills the shared icon, title, body and button layout.
     */
    public void setAdContent(AdBinder adData) {
        if (adData != null) {
            mAdData = adData;
            mAdDataIsLoading = true;
            if (mAdData instanceof ExpressAdBinder) {
                showAdmobAdView((ExpressAdBinder) mAdData);
            } else if (mAdData instanceof MopubAdBinder) {
                showMoPubAdView((MopubAdBinder) mAdData);
            } else {
                if (mAdData instanceof FacebookAdBinder) {
                    com.facebook.ads.NativeAd ad = ((FacebookAdBinder) mAdData).getNativeAd();
                    showFbAdView(ad);
                } else {
                    showAdView();
                }
                if (mAdData.getIconUrl() != null) {
                    ImageLoader.getInstance().displayImage(mAdData.getIconUrl(), mIcon, mIconOptions);
                }
                mTitle.setText(adData.getTitle());
                mDes.setText(adData.getBody());

                mAdContentLayout.setVisibility(VISIBLE);
                mBtn.setVisibility(VISIBLE);
                mBtn.setText(adData.getCallToAction());

                // A 1x1 view is added to the content layout and bound to the ad through bindView;
                // the button forwards its click to this view, and clean unbinds it later.
                mTempView = new View(mContext);
                mAdContentLayout.addView(mTempView, 1, 1);
                mAdData.bindView(mTempView);
                // Taps on the big image are routed through the button, so both share the
                // single-use click path below.
                mBigImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtn != null) {
                            mBtn.performClick();
                        }
                    }
                });
                mBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mAdIsRegistered){
                            mAdIsRegistered = true;
                            hideself();
                            if (mTempView != null) {
                                mTempView.performClick();
                            }
                        }
                    }
                });
            }

            mHaveAdData = true;
        }
    }

    /**
     * Used for binders that are neither Express, MoPub nor Facebook: the static big image replaces
     * the media view, and any AdChoices badge left from an earlier Facebook ad is removed.
     */
    private void showAdView() {

        showExcludeAdmobContainer();

        hideFbAdChoicesView();

        mBigImage.setVisibility(VISIBLE);
        mMediaView.setVisibility(GONE);
        // Clearing these listeners keeps a media view prepared for an earlier Facebook ad from
        // calling hideself.
        mMediaView.setOnAdClickListener(null);
        mMediaView.setOnClickListener(null);
        if (mAdData.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(mAdData.getImageUrl(), mBigImage, mOptions);
        }

    }

    /**
     * The Facebook ad plays in the media view, whose ad-click callback hides this view, and the
     * AdChoices badge is rebuilt for this ad.
     */
    private void showFbAdView(com.facebook.ads.NativeAd ad) {

        showExcludeAdmobContainer();

        showFbAdChoicesView(ad);
        mMediaView.setVisibility(VISIBLE);
        mBigImage.setVisibility(GONE);
        mMediaView.setOnAdClickListener(new ControlClickMediaView.OnAdClickListener() {
            @Override
            public void onAdClick() {
                hideself();
            }
        });
        mMediaView.setNativeAd(ad);
    }

    private void showAdmobAdView(ExpressAdBinder adData) {

        showAdmobContainer();

        if (mAdmobContainer != null) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-content and centered, so the express ad keeps its own size inside the
            // container.
            params.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);

            NativeExpressAdView adView = adData.getAdView();
            // Opening the ad, which follows a click, hides this result view.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    hideself();
                }
            });
            mAdmobContainer.addView(adView, params);
        }
    }

    private void showMoPubAdView(MopubAdBinder data) {

        showMoPubContainer();

        if (mMoPubContainer != null) {

            com.mopub.nativeads.NativeAd nativeAd = data.getNativeAd();
            // Only the click callback acts; impressions are ignored.
            nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {

                }

                @Override
                public void onClick(View view) {
                    hideself();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            View adView = data.getAdView();
            mMoPubContainer.addView(adView, params);
        }
    }

    /**
     * Removes the previous badge before building one for this ad, so one badge at most sits in
     * mAdContentLayout. It uses the application context, takes its width and top margin from
     * dimens and is pinned to the top right; add and remove failures are logged and swallowed.
     */
    private void showFbAdChoicesView(com.facebook.ads.NativeAd nativeAd) {

        if (mAdContentLayout != null) {
            if (mFbAdChoicesView != null) {
                try {
                    mAdContentLayout.removeView(mFbAdChoicesView);
                    mFbAdChoicesView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Context context = getContext().getApplicationContext();
            mFbAdChoicesView = new AdChoicesView(context, nativeAd, true);
            int width = context.getResources().getDimensionPixelSize(R.dimen.lockersdk_common_fb_adchoices_view_width);
            int topMargin = context.getResources().getDimensionPixelSize(R.dimen.lockersdk_common_fb_adchoices_view_margin_top);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_TOP);
            params.topMargin = topMargin;
            try {
                mAdContentLayout.addView(mFbAdChoicesView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void hideFbAdChoicesView() {

        // The field is nulled only when removal did not throw.
        if (mAdContentLayout != null && mFbAdChoicesView != null) {
            try {
                mAdContentLayout.removeView(mFbAdChoicesView);
                mFbAdChoicesView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads measured heights, so it must run after a measure pass. The root starts at the
     * clean-tip height, pushed down so its bottom lines up with its full height, slides up to a
     * zero top margin and then grows to full height. With tip 300 and root 900, the top margin
     * goes 600 to 0 and the height 300 to 900.
     */
    public void showSelf() {

        final int measuredHeight = mCleanTip.getMeasuredHeight();
        final int measuredHeight2 = mRoot.getMeasuredHeight();

        final int topMargin = measuredHeight2 - measuredHeight;
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRoot.getLayoutParams();
        layoutParams.height = measuredHeight;
        layoutParams.topMargin = topMargin;
        mRoot.setLayoutParams(layoutParams);

        ValueAnimator moveAnimator = ValueAnimator.ofInt(topMargin, 0);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Uses the interpolated fraction, so the margin is topMargin at 0 and 0 at 1; with
                // a margin of 600 it is 300 at fraction 0.5.
                float curValue = animation.getAnimatedFraction();

                layoutParams.topMargin = (int) ((1 - curValue) * topMargin);
                mRoot.setLayoutParams(layoutParams);
            }
        });
        moveAnimator.setDuration(mYtime);

        ValueAnimator adContainerScaleAnimator = ValueAnimator.ofInt(measuredHeight, measuredHeight2);
        adContainerScaleAnimator.setDuration(mScaleTime);
        adContainerScaleAnimator.setStartDelay(mDelayTime);
        adContainerScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = animation.getAnimatedFraction();
                // Height is tip height plus the fraction of the difference: 300 + 0.5 * 600 = 600
                // at the midpoint.
                layoutParams.height = (int) (measuredHeight + curValue * (measuredHeight2 - measuredHeight));
                mRoot.setLayoutParams(layoutParams);
            }
        });
        adContainerScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The check runs once when the growth ends; the posted runnable then hides without
                // checking again.
                if (!mHaveAdData && !mAdDataIsLoading) {
                    DeskCleanResultAdView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideself();
                        }
                    }, NONE_AD_DELAY_HIDE);
                }
            }
        });
        moveAnimator.start();
        adContainerScaleAnimator.start();
    }

    /**
     * Fades the whole view from 1 to 0 alpha over 500 ms. Only when the fade ends does it release
     * the ad, go GONE and send this view in msg.obj to the lock screen service callback.
     */
    public void hideself() {
        ValueAnimator animator = ObjectAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clean();
                setVisibility(GONE);
                Message msg = Message.obtain(null, ILockScreenConsts.IMsgId.MSG_HIDE_BOOST_CLEAN_RESULT);
                msg.obj = DeskCleanResultAdView.this;
                LockScreenCallBackManager.getInstance().notifyMainCallBack(IConstants.IMessageIdBase.LOCKSCREEN_SERVICE, msg);
            }
        });
        animator.setDuration(HIDE_DURATION).start();
    }


    /**
     * Each of these three helpers shows one ad area and hides the other two, so switching ad types
     * leaves no earlier area visible.
     */
    private void showAdmobContainer() {
        if (mAdmobContainer != null) {
            mAdmobContainer.setVisibility(VISIBLE);
        }
        if (mMoPubContainer != null){
            mMoPubContainer.setVisibility(GONE);
        }

        if (mAdContentLayout != null) {
            mAdContentLayout.setVisibility(GONE);
        }
    }

    private void showMoPubContainer() {

        if (mMoPubContainer != null) {
            mMoPubContainer.setVisibility(VISIBLE);
        }
        if (mAdmobContainer != null) {
            mAdmobContainer.setVisibility(GONE);
        }
        if (mAdContentLayout != null) {
            mAdContentLayout.setVisibility(GONE);
        }
    }

    /**
     * The shared native layout, used for Facebook and all other binders.
     */
    private void showExcludeAdmobContainer() {

        if (mAdmobContainer != null) {
            mAdmobContainer.setVisibility(GONE);
        }

        if (mMoPubContainer != null) {
            mMoPubContainer.setVisibility(GONE);
        }

        if (mAdContentLayout != null) {
            mAdContentLayout.setVisibility(VISIBLE);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the down and the up event of one back press call
        // hideself. The event still passes to super, so it is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hideself();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Unbinds and drops the ad only when the 1x1 view exists, so Express and MoPub ads, which
     * never create it, stay referenced. The loading flag is cleared in every case.
     */
    public void clean() {
        mAdDataIsLoading = false;
        if (mAdData != null && mTempView != null) {
            mAdData.unbindView(mTempView);
            mAdData = null;
            mTempView = null;
        }

    }
}
