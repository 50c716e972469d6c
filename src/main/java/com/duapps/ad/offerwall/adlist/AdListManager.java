/*
 * Fetches one page of offerwall ads at a time through AdRequester, keeps the usable ones in adList
 * and answers the loader's questions about them. DataCallback fills adList from the response, and
 * CacheResultReceiver removes entries when a pre-parse broadcast reports a result other than 1.
 * The count, read and broadcast paths lock the list itself. Results reach the AdListCallback
 * through runnables posted to the main-thread handler. After destroy clears the callback and
 * unregisters the receiver, late results are ignored.
 */
package com.duapps.ad.offerwall.adlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.base.AdRequester;
import com.duapps.ad.base.PreParseManager;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.base.NativeAdDelegate;
import com.duapps.ad.internal.util.AdInternalChecker;

import java.util.ArrayList;
import java.util.List;

public final class AdListManager {
    AdListCallback listener;
    int placementId;
    Context context;
    AdModel adModel;
    Handler mainHandler;
    boolean loading;
    List<NativeAdDelegate> adList = new ArrayList();
    private AdLoadListener<AdModel> modelCallback = new DataCallback(this);
    private BroadcastReceiver cacheReceiver = new CacheResultReceiver(this);

    public AdListManager(int placementId, Context context, AdListCallback callback) {
        this.placementId = placementId;
        this.context = context;
        this.listener = callback;
        // Bound to the main looper so callbacks run on the UI thread, whichever thread builds the
        // manager or delivers the response.
        this.mainHandler = new Handler(Looper.getMainLooper());
        try {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this.cacheReceiver, new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {
        }
    }

    public final void load(int page) {
        // Clearing first means validCount returns 0 until the new page's response arrives.
        this.adList.clear();
        AdRequester.getInstance(this.context.getApplicationContext()).requestAds(this.placementId, page, this.modelCallback);
    }

    /**
     * Installation is checked at call time, so the count drops if an app from the page gets
     * installed after loading.
     */
    public final int validCount() {
        int i = 0;
        synchronized (this.adList) {
            for (NativeAdDelegate nativeAdDelegate : this.adList) {
                if (!AdInternalChecker.isInstalled(this.context, ((AdDataNativeAd) nativeAdDelegate).getAdData().packageName)) {
                    i++;
                }
            }
        }
        return i;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Returns every entry with non-null ad data, installed or not; entries of type 2 are also
     * passed together to PreParseManager.
     */
    public final List<NativeAdDelegate> getValidAds() {
        ArrayList arrayList = new ArrayList();
        synchronized (this.adList) {
            ArrayList arrayList2 = new ArrayList();
            for (NativeAdDelegate nativeAdDelegate : this.adList) {
                AdData adData = (AdData) nativeAdDelegate.getNativeAd();
                if (adData != null && adData.type == 2) {
                    arrayList2.add(adData);
                }
                if (adData != null) {
                    arrayList.add(nativeAdDelegate);
                }
            }
            if (arrayList2.size() > 0) {
                PreParseManager.getInstance(this.context).preParse(arrayList2);
            }
        }
        return arrayList;
    }

    public final boolean hasMorePages() {
        int total;
        int pageSize;
        boolean hasMore = true;
        if (this.adModel != null) {
            // A non-positive total or zero page size counts as 1 so the division cannot fail; with
            // no model yet, more pages are assumed. Example: total 25, page size 10 gives 25/10 =
            // 2, plus 1 for the remainder, so 3 pages; at page 2 more remain, at page 3 none do.
            if (this.adModel.total <= 0) {
                total = 1;
            } else {
                total = this.adModel.total;
            }
            if (this.adModel.pageSize == 0) {
                pageSize = 1;
            } else {
                pageSize = this.adModel.pageSize;
            }
            int pageCount = total / pageSize;
            if (total % pageSize != 0) {
                pageCount++;
            }
            int page = this.adModel.page;
            if (page + 1 > pageCount) {
                hasMore = false;
            }
        }
        return hasMore;
    }

    public final void destroy() {
        this.listener = null;
        this.adList.clear();
        try {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.cacheReceiver);
        } catch (Exception e) {
        }
    }
}
