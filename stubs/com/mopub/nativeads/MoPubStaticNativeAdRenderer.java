// Stand-in for MoPub native ads MoPubStaticNativeAdRenderer: inflates the ViewBinder layout and writes a
// static ad's title and call to action into it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * The text, icon and main image views are left untouched here; the real renderer fills them
     * too.
     */
    void renderAdView(View view, StaticNativeAd ad) {
        View title = view.findViewById(viewBinder.titleId);
        if (title instanceof TextView) ((TextView) title).setText(ad.getTitle());
        View callToAction = view.findViewById(viewBinder.callToActionId);
        if (callToAction instanceof TextView) ((TextView) callToAction).setText(ad.getCallToAction());
    }
}
