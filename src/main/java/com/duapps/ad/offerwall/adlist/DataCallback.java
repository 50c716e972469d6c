/*
 * Receives the AdRequester response for AdListManager, keeps its loading flag current and turns
 * the response into the manager's ad list. Outcomes are posted to the main thread. On status 200
 * the page model is kept for paging, ads whose package is installed are dropped, and the rest pass
 * through AdCacheLoader.filterAds. An empty result is reported as an error through FillRunnable;
 * otherwise the list is replaced and PollRunnable announces arrival. Any other success status
 * posts nothing, and onFailure posts ErrorRunnable.
 */
package com.duapps.ad.offerwall.adlist;

import com.duapps.ad.base.AdCacheLoader;
import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.internal.util.AdInternalChecker;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.List;

final class DataCallback implements AdLoadListener<AdModel> {
    final AdListManager owner;

    DataCallback(AdListManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onSuccess(int i, AdModel adModel) {
        this.owner.loading = false;
        if (i == 200) {
            // Stored before filtering, so hasMorePages reflects this page even when every ad is
            // filtered out.
            this.owner.adModel = adModel;
            List<AdData> ads = adModel.ads;
            ArrayList arrayList = new ArrayList();
            for (AdData adData : ads) {
                if (!AdInternalChecker.isInstalled(this.owner.context, adData.packageName)) {
                    arrayList.add(adData);
                }
            }
            List<AdData> filtered = AdCacheLoader.filterAds(this.owner.context, arrayList);
            synchronized (this.owner.adList) {
                if (filtered.size() <= 0) {
                    DataHolder.DataHelper.trackDln(this.owner.context, this.owner.placementId);
                    this.owner.mainHandler.post(new FillRunnable(this));
                    return;
                }
                this.owner.adList.clear();
                for (AdData adData2 : filtered) {
                    this.owner.adList.add(new AdDataNativeAd(this.owner.context, adData2, null, "offerwall"));
                }
                this.owner.mainHandler.post(new PollRunnable(this));
            }
        }
    }

    @Override
    public final void onStart() {
        this.owner.loading = true;
    }

    @Override
    public final void onFailure(int i, String str) {
        this.owner.loading = false;
        this.owner.mainHandler.post(new ErrorRunnable(this));
    }
}
