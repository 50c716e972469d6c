// Stand-in for the DU ad SDK ad event listener of an ad entity: load, error, close and click events.
package com.duapps.ad;

import com.duapps.ad.entity.base.NativeAdDelegate;

public interface AdEventListener {
    void onAdLoaded(NativeAdDelegate adDelegate);

    void onAdError(AdError2 error);

    void onAdClosed();

    /** Clicks; listeners that do not track them leave this empty. */
    default void onClick() {
    }
}
