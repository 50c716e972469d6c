/*
 * Holds the views of one finished-clean ad card, looked up once after inflation. Callers fill them
 * through the getters. The show and hide methods switch between a plain image banner and the media
 * banner. An AdChoicesView is built for each NativeAd and placed in the banner container's
 * top-right corner.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.lorvaria.lockscreen.R;

public class CleanFinishAdView extends RelativeLayout {

	private ImageView mAdBanner;
	private ImageView mAdIcon;
	private TextView mAdTitle;
	private TextView mAdSubTitle;
	private TextView mAdButton;

	private ControlClickMediaView mFbAdBanner;
	private RelativeLayout mBannerLayout;
	/**
	 * This is the one AdChoicesView that this class has added to mBannerLayout; it is null when
	 * none is present.
	 */
	private AdChoicesView mFbAdChoicesView;

	public CleanFinishAdView(Context context) {
		super(context);
	}

	public CleanFinishAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CleanFinishAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// If an id is missing, its field stays null; the show and hide methods check for null and
		// then do nothing.
		mAdBanner = findViewById(R.id.ad_banner);
		mAdIcon = findViewById(R.id.ad_icon);
		mAdTitle = findViewById(R.id.ad_title);
		mAdSubTitle = findViewById(R.id.ad_subtitle);
		mAdButton = findViewById(R.id.ad_button);

		mFbAdBanner = findViewById(R.id.fb_ad_banner);
		mBannerLayout = findViewById(R.id.banner_container);
	}

	public void hideNormalAdBannerView() {
		if (mAdBanner != null && mAdBanner.getVisibility() == VISIBLE) {
			// GONE, not INVISIBLE, so the hidden banner also gives up its layout space.
			mAdBanner.setVisibility(GONE);
		}
	}

	public void showNormalAdBannerView() {
		if (mAdBanner != null && mAdBanner.getVisibility() != VISIBLE) {
			mAdBanner.setVisibility(VISIBLE);
		}
	}

	public void showMediaView() {
		if (mFbAdBanner != null && mFbAdBanner.getVisibility() != VISIBLE) {
			mFbAdBanner.setVisibility(VISIBLE);
		}
	}

	public void hideMediaView() {
		if (mFbAdBanner != null && mFbAdBanner.getVisibility() == VISIBLE) {
			mFbAdBanner.setVisibility(GONE);
		}
	}

	public void showFbAdChoicesView(NativeAd nativeAd) {
		if (mBannerLayout != null) {
			// Any earlier AdChoicesView is removed before a new one is built, so repeated calls
			// for new ads leave only one in the container.
			if (mFbAdChoicesView != null) {
				mBannerLayout.removeView(mFbAdChoicesView);
				mFbAdChoicesView = null;
			}


			Context context = getContext().getApplicationContext();
			mFbAdChoicesView = new AdChoicesView(context, nativeAd, true);
			int adChoiceViewWidth = context.getResources().getDimensionPixelSize(R.dimen.lockersdk_common_fb_adchoices_view_width);
			int adChoiceViewMarginTop = context.getResources().getDimensionPixelSize(R.dimen.lockersdk_common_fb_adchoices_view_margin_top);
			// The width comes from a dimension and the height wraps its content. The view is
			// pinned to the container's top-right corner, offset down by the top margin.
			RelativeLayout.LayoutParams layoutParams = new LayoutParams(adChoiceViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			layoutParams.addRule(ALIGN_PARENT_TOP);
			layoutParams.topMargin = adChoiceViewMarginTop;
			mBannerLayout.addView(mFbAdChoicesView, layoutParams);
		}
	}

	public void hideFbAdChoicesView() {
		// Clearing the field means that a second call does nothing and a later show starts fresh.
		if (mBannerLayout != null && mFbAdChoicesView != null) {
			mBannerLayout.removeView(mFbAdChoicesView);
			mFbAdChoicesView = null;
		}
	}

	public ImageView getAdBanner() {
		return mAdBanner;
	}

	public ImageView getAdIcon() {
		return mAdIcon;
	}

	public TextView getAdTitle() {
		return mAdTitle;
	}

	public TextView getAdSubTitle() {
		return mAdSubTitle;
	}

	public TextView getAdButton() {
		return mAdButton;
	}

	public ControlClickMediaView getFbAdBanner() {
		return mFbAdBanner;
	}
}
