/*
 * Routes an entity's ad events to its AdEntityListener. Loads are dropped, closes pass whenever a
 * listener is set, and errors pass only when the entity's notifyListener is also true.
 */
package com.duapps.ad.entity.base;

import com.duapps.ad.AdError2;
import com.duapps.ad.AdEventListener;

final class AdEventForwarder implements AdEventListener {
    private AdEntity entity;

    AdEventForwarder(AdEntity entity) {
        this.entity = entity;
    }

    @Override
    public final void onAdLoaded(NativeAdDelegate adDelegate) {
    }

    @Override
    public final void onAdError(AdError2 errorCode) {
        if (entity.listener != null) {
            if (entity.notifyListener) {
                entity.listener.onAdError(entity, errorCode);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        if (entity.listener != null) {
            entity.listener.onAdClosed();
        }
    }

}
