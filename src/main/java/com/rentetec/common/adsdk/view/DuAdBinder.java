package com.rentetec.common.adsdk.view;

import android.view.View;

public final class DuAdBinder extends AdBinder {
    private com.duapps.ad.entity.a.a nativeAd;

    public final void setNativeAd(com.duapps.ad.entity.a.a ad) {
        this.nativeAd = ad;
    }

    @Override
    public final void bindView(View v) {
        if (nativeAd != null) {
            nativeAd.a(v);
        }
    }

    @Override
    public final void unbindView(View v) {
        if (nativeAd != null) {
            nativeAd.b();
            nativeAd.k();
        }
    }
}
