/*
 * Does the same for AdMob content ads: a non-null ad is wrapped and stored on its request's item,
 * which also stamps the item's load time, and the item is queued in the loader's pending list.
 */
package com.duapps.ad.nativead;

import com.google.android.gms.ads.formats.NativeContentAd;

final class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
	private NativeAdLoader loader;
	private NativeAdItem nativeAd;

	ContentAdListener(NativeAdLoader loader, NativeAdItem item) {
		this.loader = loader;
		this.nativeAd = item;
	}

	@Override
	public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
		if (nativeContentAd != null) {
			synchronized (loader.pendingAds) {
                nativeAd.setNativeAd2(new AdMobNativeAd(nativeContentAd));
                loader.pendingAds.add(nativeAd);
			}
		}
	}
}
