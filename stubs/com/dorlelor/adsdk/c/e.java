// Stand-in for the PingStart SDK native ad listener (obfuscated c.e): loaded, failed, clicked.
package com.dorlelor.adsdk.c;

import com.dorlelor.adsdk.model.b;

public interface e {
    void onAdLoaded(b adInfo);

    void onAdError(String message);

    void onAdClicked();
}
