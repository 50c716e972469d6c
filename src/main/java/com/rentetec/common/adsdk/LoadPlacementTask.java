/*
 * Worker task behind AdManager.loadPlacement. It guards the placement with a loading flag in the
 * cache and reads that placement's ad items. It builds one loader per supported item type, links
 * the loaders into a fallback chain in item order, and starts the head with a LoadCallback. Each
 * early exit reports to the caller and, when a cache exists, clears the flag; once a load starts,
 * LoadCallback clears it.
 */
package com.rentetec.common.adsdk;

import android.content.Context;

import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.provider.AdLoader2;
import com.rentetec.common.adsdk.provider.AdMobLoader;
import com.rentetec.common.adsdk.provider.BaiduAdLoader;
import com.rentetec.common.adsdk.provider.FacebookAdLoader;
import com.rentetec.common.adsdk.provider.MoPubProvider;
import com.rentetec.common.adsdk.provider.PingStartProvider;

import java.util.ArrayList;

final class LoadPlacementTask implements Runnable {
    /**
     * These fields are package-visible so that LoadCallback can read the manager, the caller's
     * listener and the placement id.
     */
    final AdManager manager;

    final AdLoadListener callback;

    final int placementId;

    LoadPlacementTask(AdManager manager, AdLoadListener callback, int placementId) {
        this.manager = manager;
        this.callback = callback;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        if (manager.cache != null) {
            // A second request for an id that is already in progress is refused with onAdMessage,
            // not onAdFailed, and the flag stays set.
            if (manager.cache.isPlacementEnabled(placementId)) {
                if (callback != null) {
                    callback.onAdMessage("This placement is loading");
                }
                return;
            }
            // The placement is marked busy before any work. Every exit below must reset the flag
            // to false, or the placement stays blocked.
            manager.cache.setPlacementEnabled(placementId, true);
            Context context = manager.context;
            if (context == null) {
                if (callback != null) {
                    callback.onAdFailed("mContext is null");
                }
                manager.cache.setPlacementEnabled(placementId, false);
                return;
            }
            manager.cache.isControlDisabled();
            ArrayList<AdItem> items = manager.cache.getAdsForPlacement(placementId);
            // A null or empty item list fails with "No provider entity".
            if (items == null || items.isEmpty()) {
                if (callback != null) {
                    callback.onAdFailed("No provider entity");
                }
                manager.cache.setPlacementEnabled(placementId, false);
                return;
            }
            // 按配置顺序把各渠道加载器串成一条链，第一个作为入口
            AdLoader2 provider = null;
            AdLoader2 last = null;
            for (int i = 0, size = items.size(); i < size; ++i) {
                AdItem item = items.get(i);
                AdLoader2 loader;
                switch (item.getType()) {
                    case 0:
                        loader = new FacebookAdLoader(context, item);
                        break;
                    case 2:
                        loader = new AdMobLoader(context, item);
                        break;
                    case 3:
                        loader = new MoPubProvider(context, item);
                        break;
                    case 104:
                        loader = new BaiduAdLoader(context, item);
                        break;
                    case 105:
                        loader = new PingStartProvider(context, item);
                        break;
                    default:
                        loader = null;
                        break;
                }
                // Types outside the switch are skipped without an error. If every type is unknown,
                // provider stays null and the request fails below.
                if (loader == null) continue;
                // For example, item types 0, 7, 2, 3 make FacebookAdLoader the head and skip 7.
                // AdMobLoader then becomes the head's fallback, because last is still null at that
                // point, and MoPubProvider becomes AdMobLoader's fallback.
                if (provider == null) {
                    provider = loader;
                } else {
                    if (last != null) {
                        last.setFallback(loader);
                    } else {
                        provider.setFallback(loader);
                    }
                    last = loader;
                }
            }
            if (provider == null) {
                if (callback != null) {
                    callback.onAdFailed("ADProvider is null");
                }
                manager.cache.setPlacementEnabled(placementId, false);
                return;
            }
            // Only the head is started. LoadCallback receives it and calls cancel on it when a
            // result, failure or message arrives.
            provider.load(new LoadCallback(this, provider));
        } else {
            if (callback != null) {
                callback.onAdFailed("DataModel is null");
            }
        }
    }
}
