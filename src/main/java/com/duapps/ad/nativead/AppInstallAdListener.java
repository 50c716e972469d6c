/*
 * Receives an AdMob app install ad, wraps it in AdMobNativeAd, stores it on the item made for this
 * request, and queues that item in the loader's pending list under the list lock. A null ad is
 * ignored.
 */
package com.duapps.ad.nativead;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
	private NativeAdLoader loader;
	private NativeAdItem nativeAd;

	AppInstallAdListener(NativeAdLoader loader, NativeAdItem item) {
		this.loader = loader;
		this.nativeAd = item;
	}

	@Override
	public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
		if (nativeAppInstallAd != null) {
			synchronized (loader.pendingAds) {
                nativeAd.setNativeAd2(new AdMobNativeAd(nativeAppInstallAd));
                loader.pendingAds.add(nativeAd);
			}
		}
    }
}
