// Stand-in for Facebook Audience Network 4.x NativeAd: a load is answered, on the main looper, with a plain
// ad titled after its placement id; no network is reached, so it has no images, body or call to action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener adListener;
    private String adTitle;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fails: Audience Network fetches the ad and may call onError instead, which this stub
     * never does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adTitle = "Ad " + placementId;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * A click on the view is reported to the listener as an ad click.
     */
    public void registerViewForInteraction(View view) {
        // Audience Network also tracks impressions here and calls onLoggingImpression, while this
        // stub only wires clicks.
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public abstract static class Image {
        public abstract String getUrl();
    }
}
