/*
 * Holder for a MoPub NativeAd and its View. Both bind methods are empty, so attaching and
 * releasing the ad is left to whoever reads getNativeAd and getAdView.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

import com.mopub.nativeads.NativeAd;

public final class MopubAdBinder extends AdBinder {
    private NativeAd nativeAd;

    private View adView;

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final View getAdView() {
        return adView;
    }

    public final void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public final void bindView(View v) {
    }

    @Override
    public final void unbindView(View v) {
    }
}
