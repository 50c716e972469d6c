/*
 * Loads one MoPub native ad for the placement id in the AdItem and reports the outcome to an
 * AdLoadListener. load checks its inputs, then builds an AdapterHelper, a MoPubNativeListener and
 * a static-ad renderer bound to the ad_view_mopub_item layout, and wires them into a MoPubNative
 * request. The result arrives later in MoPubNativeListener.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;
import android.text.TextUtils;

import com.lorvaria.alarmclock.R;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public final class MoPubProvider extends BaseAdLoader {
	
	public MoPubProvider(Context context, AdItem entity) {
		super(context, entity);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void load(final AdLoadListener listener) {
		// Failures found here are reported at once through BaseAdLoader's notifyFailure, before
		// any request object exists.
		if (context == null || adEntity == null) {
			notifyFailure(listener, "mContext is null or mEntityBean is null");
			return;
		}
		if (TextUtils.isEmpty(adEntity.getPid())) {
			notifyFailure(listener, "Placement is null");
			return;
		}
		
		AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
		MoPubNativeListener nativeListener = new MoPubNativeListener(this, adapterHelper, listener);

		ViewBinder viewBinder = new ViewBinder.Builder(R.layout.ad_view_mopub_item)
				.mainImageId(R.id.native_main_image).iconImageId(R.id.native_icon_image)
				.titleId(R.id.native_title).callToActionId(R.id.native_cta).build();

	    MoPubNative moPubNative = new MoPubNative(context, adEntity.getPid(), nativeListener);
	    
		MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
	    // The renderer is registered before makeRequest so that a loaded static ad has a renderer
	    // for AdapterHelper to build its view with.
	    moPubNative.registerAdRenderer(renderer);
	    moPubNative.makeRequest();
	}
}
