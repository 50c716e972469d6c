// Stand-in for the PingStart SDK mediation ad listener: loaded, failed, clicked.
package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.AdInfo;

public interface AdListener2 {
    void onAdLoaded(AdInfo info);

    void onAdError(String message);

    void onAdClicked();
}
