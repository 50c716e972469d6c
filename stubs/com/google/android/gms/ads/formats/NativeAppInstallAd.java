// Stand-in for Google Mobile Ads (2017 era) formats.NativeAppInstallAd: an app-install native ad holding
// only its headline (the stand-in never fetches images, body or call to action).
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final CharSequence headline;

    public NativeAppInstallAd(CharSequence headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    /**
     * The icon is always null in this stub; a real app-install ad carries an icon asset.
     */
    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
