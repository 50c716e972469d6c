/*
 * Wraps the caller's AdLoadListener for one LoadPlacementTask. It forwards every event and tags
 * loaded binders with the placement id. On loaded, failed or message it also clears the
 * placement's loading flag and cancels the head loader, so the placement can be requested again.
 */
package com.rentetec.common.adsdk;

import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.provider.AdLoader2;

final class LoadCallback implements AdLoadListener {
    private LoadPlacementTask task;
    private AdLoader2 loader;

    LoadCallback(LoadPlacementTask task, AdLoader2 loader) {
        this.task = task;
        this.loader = loader;
    }

    @Override
    public final void onAdLoaded(AdBinder binder, boolean cacheAd) {
        if (binder != null) {
            // The binder's type is set to the placement id, replacing any value the loader gave
            // it.
            binder.setType(task.placementId);
        }
        if (task.callback != null) {
            task.callback.onAdLoaded(binder, cacheAd);
        }
        if (task.manager.cache != null) {
            // Clearing the flag that LoadPlacementTask.run set is what lets a later loadPlacement
            // for this id proceed instead of getting the "is loading" message.
            task.manager.cache.setPlacementEnabled(task.placementId, false);
        }
        loader.cancel();
    }

    @Override
    public final void onAdFailed(String reason) {
        if (task.callback != null) {
            task.callback.onAdFailed(reason);
        }
        if (task.manager.cache != null) {
            task.manager.cache.setPlacementEnabled(task.placementId, false);
        }
        loader.cancel();
    }

    @Override
    public final void onAdMessage(String message) {
        if (task.callback != null) {
            task.callback.onAdMessage(message);
        }
        if (task.manager.cache != null) {
            task.manager.cache.setPlacementEnabled(task.placementId, false);
        }
        loader.cancel();
    }

    @Override
    public final void onAdClicked() {
        if (task.callback != null) {
            task.callback.onAdClicked();
        }
    }
}
