/*
 * Reports the outcome of an AdMob NativeExpressAdView load to the caller's listener. Success wraps
 * that same view in an ExpressAdBinder, failure goes to notifyFailure with the error code, and
 * opening the ad counts as a click.
 */
package com.rentetec.common.adsdk.provider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.ExpressAdBinder;

/**
 * NativeExpressAdView监听器
 */
final class NativeExpressAdListener extends AdListener {

    private AdMobLoader loader;
    private AdLoadListener listener;
    private NativeExpressAdView adView;

    NativeExpressAdListener(AdMobLoader l, AdLoadListener listener,
                            NativeExpressAdView adView) {
        super();
        loader = l;
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Example: error code 3 gives the message "errorCode:3"; when a fallback is set, the
        // fallback loads instead.
        loader.notifyFailure(listener, "errorCode:" + errorCode);
    }

    @Override
    public final void onAdLoaded() {
        // With a null listener, success does nothing and no binder is built.
        if (listener != null) {
            ExpressAdBinder binder = new ExpressAdBinder();
            binder.setItem(loader.adEntity);
            binder.setAdView(adView);
            listener.onAdLoaded(binder, false);
        }
    }

    @Override
    public final void onAdOpened() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
