/*
 * Listener that drives an AdRequestLoader through one request: start marks it loading, success
 * refills its pending list from the cached results, and failure marks it ready and passes the
 * error on unless an ad was clicked.
 */
package com.duapps.ad.loader;

import com.duapps.ad.AdError2;
import com.duapps.ad.base.AdCacheLoader;
import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.entity.AdModel;
import com.google.android.gms.common.data.DataHolder;

import java.util.List;

final class AdLoadCallback implements AdLoadListener {
    private AdRequestLoader loader;

    AdLoadCallback(AdRequestLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onStart() {
        String str = AdRequestLoader.TAG;
        loader.isLoading = true;
        loader.isExpired = true;
    }

    @Override
    public final void onSuccess(int resultCode, Object resultData) {
        AdModel adModel = (AdModel) resultData;
        loader.isLoading = false;
        // Any code other than 200 only clears the loading flag, and the pending list keeps its old
        // entries.
        if (resultCode == 200) {
            String str;

            List localAdInfos = AdCacheLoader.load(loader.context, AdRequestLoader.prepareAds(loader, adModel.ads));

            if (localAdInfos.size() <= 0) {
                DataHolder.DataHelper.trackDlhn(loader.context, loader.adType);
            } else {
                // The list is cleared and refilled while holding its own lock, so readers never
                // see a half-replaced list. At most five entries are kept: eight loaded infos
                // leave five pending.
                synchronized (loader.pendingAds) {
                    loader.pendingAds.clear();
                    for (int i = 0; i < localAdInfos.size() && i < 5; i++) {
                        loader.pendingAds.add(localAdInfos.get(i));
                    }

                    str = AdRequestLoader.TAG;
                    new StringBuilder("store data into cache list -- list.size = ").append(loader.pendingAds.size());
                }
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        String str = AdRequestLoader.TAG;

        loader.isReady = true;
        loader.isLoading = false;

        // A clicked loader gets no error callback, but the ready and loading flags above are still
        // updated.
        if (!loader.isClicked && loader.adListener != null) {
            loader.adListener.onAdError(new AdError2(errorCode, errorMsg));
        }
    }
}
