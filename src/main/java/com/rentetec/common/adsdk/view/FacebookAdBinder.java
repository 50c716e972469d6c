/*
 * Binder around a Facebook NativeAd. bindView registers the given view for interaction, and
 * unbindView unregisters it.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

import com.facebook.ads.NativeAd;

public final class FacebookAdBinder extends AdBinder {
    private NativeAd nativeAd;

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void bindView(View v) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(v);
        }
    }

    @Override
    public final void unbindView(View v) {
        // The view argument is ignored here, and unlike DuAdBinder the ad is not destroyed.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
