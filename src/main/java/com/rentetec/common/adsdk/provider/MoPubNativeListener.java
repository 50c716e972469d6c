/*
 * Receives the result of a MoPub native request started by MoPubProvider.load. A load is accepted
 * only for a static native ad, whose fields are copied into a MopubAdBinder together with a
 * rendered view and handed to the AdLoadListener. Every other outcome goes through the provider's
 * notifyFailure. The callback field is also read by the MoPubEventListener attached here, so
 * clicks reach the same listener.
 */
package com.rentetec.common.adsdk.provider;

import android.view.View;

import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.MopubAdBinder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

final class MoPubNativeListener implements MoPubNative.MoPubNativeNetworkListener {
	
	final AdLoadListener callback;
	private MoPubProvider provider;
	private AdapterHelper adapterHelper;

	MoPubNativeListener(MoPubProvider provider, AdapterHelper adapterHelper, AdLoadListener listener) {
		this.provider = provider;
		this.adapterHelper = adapterHelper;
		this.callback = listener;
	}

	@Override
	public final void onNativeLoad(NativeAd ad) {
		// Other native ad types are reported with the same message as a null ad, because the
		// fields copied below exist only on StaticNativeAd.
		if (ad == null || ad.getBaseNativeAd() == null || !(ad.getBaseNativeAd() instanceof StaticNativeAd)) {
			provider.notifyFailure(callback, "ad is null");
			return;
		}
		
		MopubAdBinder adBinder = new MopubAdBinder();
		adBinder.setItem(provider.adEntity);
		adBinder.setNativeAd(ad);
		
		StaticNativeAd staticNativeAd = (StaticNativeAd) ad.getBaseNativeAd();
		
		adBinder.setTitle(staticNativeAd.getTitle());
		adBinder.setBody(staticNativeAd.getText());
		adBinder.setCallToAction(staticNativeAd.getCallToAction());
		adBinder.setIconUrl(staticNativeAd.getIconImageUrl());
		adBinder.setImageUrl(staticNativeAd.getMainImageUrl());
		
		View adView = adapterHelper.getAdView(null, null, ad);
		// Attached before the binder reaches the callback, so a click on the returned view is
		// forwarded through MoPubEventListener.
		ad.setMoPubNativeEventListener(new MoPubEventListener(this));
		adBinder.setAdView(adView);
		
		callback.onAdLoaded(adBinder, false);
	}

	@Override
	public final void onNativeFail(NativeErrorCode errorCode) {
		provider.notifyFailure(callback, "errorCode : " + errorCode);
	}
}
