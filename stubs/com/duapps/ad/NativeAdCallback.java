// Stand-in for the DU ad SDK native ad callback of NativeAdLoader.
package com.duapps.ad;

public interface NativeAdCallback {
    void onError(AdError2 adError);

    void onAdLoaded(NativeAdLoader nativeAdLoader);

    void onAdClicked();
}
