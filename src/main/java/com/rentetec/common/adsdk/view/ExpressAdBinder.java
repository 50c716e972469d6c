/*
 * Binder for a NativeExpressAdView, which is itself a View. bindView does nothing, and unbindView
 * removes the ad view from its parent.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.NativeExpressAdView;

public final class ExpressAdBinder extends AdBinder {
    private NativeExpressAdView adView;

    public final NativeExpressAdView getAdView() {
        return adView;
    }

    public final void setAdView(NativeExpressAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void bindView(View v) {
    }

    @Override
    public final void unbindView(View v) {
        // Nothing happens when no ad view is set or its parent is not a ViewGroup. The view passed
        // in is never used.
        if (adView == null) return;
        ViewParent parent = adView.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) return;
        ViewGroup rootView = (ViewGroup) parent;
        rootView.removeView(adView);
    }
}
