// Stand-in for the DU ad SDK listener of an ad entity: errors and close events.
package com.duapps.ad.entity.base;

import com.duapps.ad.AdError2;

public interface AdEntityListener {
    void onAdError(AdEntity entity, AdError2 error);

    void onAdClosed();
}
