/*
 * Binder for the two Google native ad formats. It holds an app-install ad and a content ad, and
 * binds or unbinds whichever one matches the class of the view it is given.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class NativeAdBinder extends AdBinder {
    private NativeAppInstallAd appInstallAd;

    private NativeContentAd contentAd;

    public final void setAppInstallAd(NativeAppInstallAd ad) {
        this.appInstallAd = ad;
    }

    public final void setContentAd(NativeContentAd ad) {
        this.contentAd = ad;
    }

    @Override
    public final void bindView(View v) {
        // A null view returns at once.
        if (v == null) return;
        // The app-install ad takes priority: if both ads are set and the view is a
        // NativeAppInstallAdView, only that ad is attached and the content check is skipped. A
        // view of neither class, or of a class whose ad is unset, is left untouched.
        if (appInstallAd != null && v instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) v;
            adView.setNativeAd(appInstallAd);
            return;
        }
        if (contentAd != null && v instanceof NativeContentAdView) {
            NativeContentAdView adView = (NativeContentAdView) v;
            adView.setNativeAd(contentAd);
        }
    }

    @Override
    public final void unbindView(View v) {
        if (v == null) return;
        // Unbinding mirrors binding by clearing the view's ad for the matching format. The held ad
        // objects stay set, so a later bindView attaches them again.
        if (appInstallAd != null && v instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) v;
            adView.setNativeAd(null);
            return;
        }
        if (contentAd != null && v instanceof NativeContentAdView) {
            NativeContentAdView adView = (NativeContentAdView) v;
            adView.setNativeAd(null);
        }
    }
}
