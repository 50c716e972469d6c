/*
 * Loads an AdMob ad for one AdItem in one of two ways, chosen by the item's visible flag. When the
 * flag is set, a native AdLoader requests app-install or content ads; their results go to
 * AppInstallAdLoadedListener and ContentAdLoadedListener, and errors and opens go to
 * AdMobListener. Otherwise a NativeExpressAdView is sized from the item and its load is posted
 * through MainWorker, reporting to NativeExpressAdListener. Every failure goes through
 * notifyFailure, so a fallback loader, when set, gets its turn.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.util.MainWorker;

/**
 * AdMob获取广告类
 */
public final class AdMobLoader extends BaseAdLoader {

    public AdMobLoader(Context context, AdItem entity) {
        super(context, entity);
    }

    @Override
    public void load(AdLoadListener listener) {
        // After cancel, both fields are null and the fallback is cleared, so a later load only
        // reports this failure.
        if (context == null || adEntity == null) {
            notifyFailure(listener, "mContext isnull or mEntityBean is null");
            return;
        }
        if (TextUtils.isEmpty(adEntity.getPid())) {
            notifyFailure(listener, "Placement is null");
            return;
        }
        if (adEntity.isVisible()) {
            NativeAdOptions options = new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(true).build();
            AdMobListener adListener = new AdMobListener();
            adListener.setListener(listener);
            AdLoader adLoader = new AdLoader.Builder(context, adEntity.getPid())
                    .forAppInstallAd(new AppInstallAdLoadedListener(this, listener))
                    .forContentAd(new ContentAdLoadedListener(this, listener))
                    .withAdListener(adListener).withNativeAdOptions(options) // 设置图片链接
                    .build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } else {
            // Express ads need at least 280 wide and 250 high: 300x250 loads, while 280x200 fails
            // with "admob size is too small".
            if (adEntity.getWidth() >= 280 && adEntity.getHeight() >= 250) {
                NativeExpressAdView adView = new NativeExpressAdView(context);
                adView.setAdUnitId(adEntity.getPid());
                adView
                        .setAdSize(new AdSize(adEntity.getWidth(), adEntity
                                .getHeight()));
                adView.setAdListener(new NativeExpressAdListener(this, listener,
                        adView));
                MainWorker.post(new LoadAdTask(adView));
            } else {
                notifyFailure(listener, "admob size is too small");
            }
        }
    }

    /**
     * Sends native AdLoader errors to notifyFailure with the error code, and passes onAdOpened on
     * as a click.
     */
    public final class AdMobListener extends AdListener {

        private AdMobLoader manager;
        private AdLoadListener listener;

        public AdMobListener() {
            manager = AdMobLoader.this;
        }

        public final void setListener(AdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            manager.notifyFailure(listener, "errorCode:" + errorCode);
        }

        @Override
        public final void onAdOpened() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

}
