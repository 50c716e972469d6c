/*
 * Receives the outcome of a FacebookAdLoader request and reports it to the caller's listener.
 * Error and load callbacks are ignored once the loader's timeout task is done; before that, they
 * remove the pending timeout so only one report is made. A loaded NativeAd is copied into a
 * FacebookAdBinder with its title, body, icon, cover image and call to action. A missing or
 * non-native ad, or an error, goes to notifyFailure, which may start the fallback.
 */
package com.rentetec.common.adsdk.provider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.FacebookAdBinder;
import com.rentetec.common.adsdk.thread.GlobalWorker;

final class FacebookAdListener implements AdListener {

    private com.rentetec.common.adsdk.provider.FacebookAdLoader loader;
    private AdLoadListener listener;

    FacebookAdListener(FacebookAdLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        // A timeout that has already run has reported its failure, so a later error is dropped
        // instead of being reported twice.
        boolean validError = (loader.timeout == null || !loader.timeout
                .isDone());
        if (validError) {
            if (loader.timeout != null)
                GlobalWorker.removeCallbacks(loader.timeout);
            String msg = error == null ? "unknow error" : error
                    .getErrorMessage();
            loader.notifyFailure(listener, msg);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        boolean validAd = (loader.timeout == null || !loader.timeout.isDone());
        if (validAd) {
            if (loader.timeout != null)
                GlobalWorker.removeCallbacks(loader.timeout);
            // With a null listener the loaded ad is dropped silently and no fallback is tried.
            if (listener != null) {
                // Only NativeAd results can be used; any other Ad type is reported as a failure.
                if (ad != null && ad instanceof NativeAd) {
                    NativeAd nativeAd = (NativeAd) ad;
                    FacebookAdBinder binder = new FacebookAdBinder();
                    binder.setTitle(nativeAd.getAdTitle());
                    binder.setBody(nativeAd.getAdBody());
                    String iconUrl;
                    // A missing icon or cover image leaves that URL null.
                    NativeAd.Image icon = nativeAd.getAdIcon();
                    if (icon == null) {
                        iconUrl = null;
                    } else {
                        iconUrl = icon.getUrl();
                    }
                    binder.setIconUrl(iconUrl);
                    String imageUrl;
                    NativeAd.Image image = nativeAd.getAdCoverImage();
                    if (image == null) {
                        imageUrl = null;
                    } else {
                        imageUrl = image.getUrl();
                    }
                    binder.setImageUrl(imageUrl);
                    binder.setCallToAction(nativeAd.getAdCallToAction());
                    binder.setItem(loader.adEntity);
                    binder.setNativeAd(nativeAd);
                    listener.onAdLoaded(binder, false);
                } else {
                    loader.notifyFailure(listener,
                            "ad is null or is not NativeAd");
                }
            }
        }
    }

    /**
     * Clicks are passed on without any timeout check.
     */
    @Override
    public final void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Impressions are not passed to the listener.
     */
    @Override
    public final void onLoggingImpression(Ad ad) {

    }

}
