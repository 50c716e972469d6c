/*
 * Forwards MoPub native ad events for one loaded ad: impressions are only logged, while clicks are
 * logged and passed to the AdLoadListener held by the MoPubNativeListener that created this
 * object.
 */
package com.rentetec.common.adsdk.provider;

import android.util.Log;
import android.view.View;

import com.mopub.nativeads.NativeAd;

final class MoPubEventListener implements NativeAd.MoPubNativeEventListener {

	private MoPubNativeListener nativeListener;
	
	MoPubEventListener(MoPubNativeListener listener) {
		this.nativeListener = listener;
	}
	@Override
	public final void onImpression(View view) {
		Log.d("MoPubADProvider", "onImpression");
	}

	@Override
	public final void onClick(View view) {
		Log.d("MoPubADProvider", "onClick");
		if (nativeListener.callback != null) {
			nativeListener.callback.onAdClicked();
		}
	}
}
