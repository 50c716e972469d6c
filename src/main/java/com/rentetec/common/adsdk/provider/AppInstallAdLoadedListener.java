/*
 * Turns a loaded AdMob app-install ad into a NativeAdBinder for the AdMobLoader's item and hands
 * it to the caller's listener. Headline, body and call to action become Strings, and the icon and
 * the first image become URL strings; each missing piece is left null.
 */
package com.rentetec.common.adsdk.provider;

import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.NativeAdBinder;

import java.util.List;

/**
 * OnAppInstallAdLoadedListener
 */
final class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    private AdMobLoader loader;
    private AdLoadListener listener;

    AppInstallAdLoadedListener(AdMobLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        NativeAdBinder bindder = new NativeAdBinder();
        // adEntity is read when the ad arrives, so it is null if the loader was cancelled in the
        // meantime.
        bindder.setItem(loader.adEntity);
        bindder.setAppInstallAd(ad);

        String title = null;
        if (ad.getHeadline() != null) {
            title = ad.getHeadline().toString();
        }
        bindder.setTitle(title);

        String body = null;
        if (ad.getBody() != null) {
            body = ad.getBody().toString();
        }
        bindder.setBody(body);

        String cta = null;
        if (ad.getCallToAction() != null) {
            cta = ad.getCallToAction().toString();
        }
        bindder.setCallToAction(cta);

        NativeAd.Image icon = ad.getIcon();
        Uri iconUri = icon == null ? null : icon.getUri();
        String iconUrl = iconUri == null ? null : iconUri.toString();
        bindder.setIconUrl(iconUrl);

        // Only the first image is used; a null or empty list leaves the image URL null.
        List<NativeAd.Image> images = ad.getImages();
        NativeAd.Image image = images == null || images.isEmpty() ? null
                : images.get(0);
        Uri imageUri = image == null ? null : image.getUri();
        String imageUrl = imageUri == null ? null : imageUri.toString();
        bindder.setImageUrl(imageUrl);

        // Reports with isFlow false. The listener is called without a null check, so the caller
        // must pass one.
        listener.onAdLoaded(bindder, false);
    }

}
