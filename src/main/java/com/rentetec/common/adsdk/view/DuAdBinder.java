/*
 * Binder around a NativeAdDelegate. bindView forwards the view to the delegate, and unbindView
 * unregisters the delegate and then destroys it.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

import com.duapps.ad.entity.base.NativeAdDelegate;

public final class DuAdBinder extends AdBinder {
    private NativeAdDelegate nativeAd;

    public final void setNativeAd(NativeAdDelegate ad) {
        this.nativeAd = ad;
    }

    @Override
    public final void bindView(View v) {
        if (nativeAd != null) {
            nativeAd.bindView(v);
        }
    }

    @Override
    public final void unbindView(View v) {
        // Unregister runs before destroy. The reference is kept afterwards, so a second unbindView
        // calls both again.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
    }
}
