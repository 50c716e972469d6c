/*
 * Base holder for one loaded native ad. It carries text and image fields for display, the AdItem
 * the ad came from, and a type that LoadCallback sets to the placement id before handing the
 * binder to the caller. Each subclass wraps one ad library's ad object and implements bindView and
 * unbindView to attach that object to a view and release it.
 */
package com.rentetec.common.adsdk.view;

import android.view.View;

import com.rentetec.common.adsdk.model.AdItem;

public abstract class AdBinder {
    private int type;

    private String title;

    private String body;

    private String iconUrl;

    private String imageUrl;

    private String callToAction;

    private AdItem item;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final AdItem getItem() {
        return item;
    }

    public final void setItem(AdItem item) {
        this.item = item;
    }

    /**
     * Each subclass decides which views it accepts. NativeAdBinder, for example, acts only on
     * NativeAppInstallAdView or NativeContentAdView and ignores any other view.
     */
    public abstract void bindView(View view);

    /**
     * Implementations range from doing nothing (MopubAdBinder) to unregistering and destroying the
     * ad (DuAdBinder).
     */
    public abstract void unbindView(View view);
}
