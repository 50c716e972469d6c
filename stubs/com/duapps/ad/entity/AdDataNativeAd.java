// Stand-in for the DU ad SDK native ad made from an AdData record: titled after its placement (sid); the
// stand-in has no images, text or call to action; a click on the bound view goes to the event listener.
package com.duapps.ad.entity;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdEventListener;
import com.duapps.ad.entity.base.NativeAdDelegate;

public class AdDataNativeAd implements NativeAdDelegate {
    private final AdData adData;
    private final AdEventListener listener;
    private View boundView;

    public AdDataNativeAd(Context context, AdData adData, AdEventListener listener, String source) {
        this.adData = adData;
        this.listener = listener;
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Ad " + adData.sid;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getSponsor() {
        return null;
    }

    @Override
    public int getRating() {
        return 0;
    }

    @Override
    public Object getNativeAd() {
        return adData;
    }

    @Override
    public Object getAdChoices() {
        return null;
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void bindView(View adView) {
        unregisterView();
        boundView = adView;
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });
    }

    @Override
    public void release() {
        unregisterView();
    }

    @Override
    public void unregisterView() {
        if (boundView != null) {
            boundView.setOnClickListener(null);
            boundView = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
    }
}
