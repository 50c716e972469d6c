// Stand-in for the DU ad SDK wrapper of one AdMob native ad (the decompiler put it at
// com.marswin89.marsdaemon.b.a): a = the content ad, b = the app-install ad; b() is an app-install ad,
// c() is a content ad.
package com.duapps.ad.nativead;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdMobNativeAd {
    public final NativeContentAd a;
    public final NativeAppInstallAd b;

    public AdMobNativeAd(NativeAppInstallAd ad) {
        this.a = null;
        this.b = ad;
    }

    public AdMobNativeAd(NativeContentAd ad) {
        this.a = ad;
        this.b = null;
    }

    public boolean b() {
        return b != null;
    }

    public boolean c() {
        return a != null;
    }
}
