// Stand-in for MoPub native ads StaticNativeAd: the assets of a static native ad; the stand-in's ads carry
// only a title.
package com.mopub.nativeads;

public class StaticNativeAd {
    private final String title;

    StaticNativeAd(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return null;
    }

    public final String getCallToAction() {
        return null;
    }

    public final String getIconImageUrl() {
        return null;
    }

    public final String getMainImageUrl() {
        return null;
    }
}
