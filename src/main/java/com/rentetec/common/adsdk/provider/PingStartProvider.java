/*
 * Loads one PingStart native ad for an AdItem, first making sure the PingStart SDK has been set up
 * once per process. load validates the context, entity and placement id. While the static
 * initialized flag is false, it posts a CacheInitTask to the main looper and blocks until that
 * task counts down its latch. It then builds a request from the entity's URL and placement id,
 * attaches a PingStartListener and starts it. That listener turns the loaded data into a
 * PingstartAdBinder or reports failure through notifyFailure.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.view.PingstartAdBinder;

import java.util.concurrent.CountDownLatch;

public class PingStartProvider extends BaseAdLoader {
	/**
	 * Set to true by CacheInitTask only after its init returns without an
	 * IllegalArgumentException; a failed or skipped setup leaves it false, so the next load tries
	 * again.
	 */
	static boolean initialized = false;

	public PingStartProvider(Context context, AdItem entity) {
		super(context, entity);
	}

	@Override
	public final void load(final AdLoadListener listener) {
		if (context == null || adEntity == null) {
			notifyFailure(listener, "mContext is null or mEntityBean is null");
			return;
		}
		
		if (TextUtils.isEmpty(adEntity.getPid())) {
			notifyFailure(listener, "Placement is null");
			return;
		}
		
		// SDK initialization runs once on the main thread
		if (!initialized) {
			// Stays null when another thread completed setup between the two checks, in which case
			// no wait happens.
			CountDownLatch latch = null;
			synchronized (PingStartProvider.class) {
				if (!initialized) {
					latch = new CountDownLatch(1); 
					new Handler(Looper.getMainLooper()).post(new CacheInitTask(this, latch));
				}
			}
			// Awaited outside the lock, which CacheInitTask takes on the main thread.
			if (latch != null) try { latch.await(); } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (context == null || adEntity == null) {
			notifyFailure(listener, "mContext is null or mEntityBean is null");
			return;
		}
		
		final com.dorlelor.adsdk.d.g adRequest = new com.dorlelor.adsdk.d.g(context, adEntity.getUrl(), adEntity.getPid());
		PingStartListener adListener = new PingStartListener();
        adListener.setCallback(listener);
        adListener.setRequest(adRequest);
        // register the listener, then start loading
        adRequest.a(adListener);
        
        adRequest.a();
	}
	
	public final class PingStartListener implements com.dorlelor.adsdk.c.e {
		private PingStartProvider provider;
		private com.dorlelor.adsdk.d.g adRequest;
		private AdLoadListener callback;
		
		public PingStartListener() {
			this.provider = PingStartProvider.this;
		}
		
		@Override
		public final void onAdLoaded(com.dorlelor.adsdk.model.b adInfo) {
			// A null adInfo, or one whose g() equals "facebook" ignoring case, is reported with a
			// single failure message.
			if ((adInfo == null) || "facebook".equalsIgnoreCase(adInfo.g())) {
				provider.notifyFailure(callback, "ad is null or is not NativeAd");
				return;
			}
	    	
	    	PingstartAdBinder adBinder = new PingstartAdBinder();
	    	adBinder.setTitle(adInfo.b());
			adBinder.setBody(adInfo.c());
			adBinder.setIconUrl(adInfo.d());
			adBinder.setImageUrl(adInfo.e());
			adBinder.setCallToAction(adInfo.f());
			adBinder.setItem(provider.adEntity);
			// The request itself is stored as the binder's native ad, so the binder keeps a handle
			// on the request that produced it.
			adBinder.setNativeAd(adRequest);
			callback.onAdLoaded(adBinder, false);
		}

		@Override
		public final void onAdError(String s) {
			String errorMessage = s;
			// A null message is replaced so that notifyFailure is given text on this path.
			if (errorMessage == null) {
				errorMessage = "unknow error";
			}
			provider.notifyFailure(callback, errorMessage);
		}

		@Override
		public final void onAdClicked() {
			// callback is null only when load was given a null listener, since load sets it before
			// starting the request.
			if (callback != null) {
				callback.onAdClicked();
			}
		}

		public final void setCallback(AdLoadListener callback) {
			this.callback = callback;
		}

		public final void setRequest(com.dorlelor.adsdk.d.g request) {
			this.adRequest = request;
		}
	}
}
