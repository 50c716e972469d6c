/*
 * Binder around an ad object of type g. bindView passes the view to its a method, and unbindView
 * calls its b method and ignores the view.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

public final class PingstartAdBinder extends AdBinder {
    private com.dorlelor.adsdk.d.g nativeAd;

    public final void setNativeAd(com.dorlelor.adsdk.d.g ad) {
        this.nativeAd = ad;
    }

    @Override
    public final void bindView(View v) {
        // bindView does nothing when either the ad or the view is null.
        if (nativeAd != null && v != null) {
            nativeAd.a(v);
        }
    }

    @Override
    public final void unbindView(View v) {
        if (nativeAd != null) {
            nativeAd.b();
        }
    }
}
