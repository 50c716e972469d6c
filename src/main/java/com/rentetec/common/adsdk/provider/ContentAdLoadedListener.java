/*
 * Turns a loaded AdMob content ad into a NativeAdBinder for the AdMobLoader's item and passes it
 * to the caller's listener with isFlow false. Text fields become Strings or stay null, the ad's
 * logo fills the icon URL, and only the first image is used.
 */
package com.rentetec.common.adsdk.provider;

import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.NativeAdBinder;

import java.util.List;

/**
 * OnContentAdLoadedListener
 */
final class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    private AdMobLoader loader;
    private AdLoadListener listener;

    ContentAdLoadedListener(AdMobLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd ad) {
        NativeAdBinder bindder = new NativeAdBinder();
        // adEntity is read when the ad arrives, so it is null if the loader was cancelled in the
        // meantime.
        bindder.setItem(loader.adEntity);
        bindder.setContentAd(ad);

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

        // Content ads are read through getLogo here, where the app-install listener uses getIcon.
        NativeAd.Image icon = ad.getLogo();
        Uri iconUri = icon == null ? null : icon.getUri();
        String iconUrl;
        if (iconUri == null) {
            iconUrl = null;
        } else {
            iconUrl = iconUri.toString();
        }
        bindder.setIconUrl(iconUrl);

        // A null or empty image list leaves the image URL null instead of failing.
        List<NativeAd.Image> images = ad.getImages();
        NativeAd.Image image = images == null || images.isEmpty() ? null
                : images.get(0);
        Uri imageUri = image == null ? null : image.getUri();

        String imageUrl;
        if (imageUri == null) {
            imageUrl = null;
        } else {
            imageUrl = imageUri.toString();
        }
        bindder.setImageUrl(imageUrl);
        // The listener is called without a null check, so the caller must pass one.
        listener.onAdLoaded(bindder, false);
    }

}
