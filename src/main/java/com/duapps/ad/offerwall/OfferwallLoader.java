/*
 * Drives one offerwall screen by requesting paged ads through AdListManager and, when the native
 * placement id is greater than zero, one native ad through NativeAdLoader. Progress goes to the
 * OfferwallView. The two listener objects write back into this class's package-private flags
 * (loading, dlError, nativeError, nativeNeedFill, adsReady), so state is shared across three
 * classes. Handler message 1, posted 10 seconds after a request, acts as a timeout and is removed
 * when a result arrives. Message 2 reports a missing network after one second. destroy releases
 * both loaders and cancels the timeout.
 */
package com.duapps.ad.offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duapps.ad.NativeAdCallback;
import com.duapps.ad.NativeAdLoader;
import com.duapps.ad.base.AdConfigStore;
import com.duapps.ad.entity.base.NativeAdDelegate;
import com.duapps.ad.internal.util.AdInternalChecker;
import com.duapps.ad.offerwall.adlist.AdListCallback;
import com.duapps.ad.offerwall.adlist.AdListManager;
import com.duapps.ad.offerwall.ui.OfferwallView;

import java.util.ArrayList;
import java.util.List;

public final class OfferwallLoader implements Handler.Callback {
    Handler handler;
    private NativeAdLoader nativeAdLoader;
    private Context context;
    private int placementId;
    private int nativePlacementId;
    OfferwallView view;
    AdListManager adListManager;
    NativeAdDelegate nativeAd;
    /**
     * True while a native ad is still wanted: set only when a native placement exists and cleared
     * once the ad is handed to the view, so it is delivered at most once.
     */
    boolean nativeNeedFill;
    boolean nativeError;
    boolean dlError;
    boolean adsReady;
    public int requestPage;
    boolean loading;
    long startTime;
    private NativeAdCallback nativeAdCallback = new NativeAdListener(this);
    private AdListCallback adListCallback = new AdListListener(this);
    boolean refreshing = true;

    public OfferwallLoader(int placementId, int nativePlacementId, OfferwallView view, Context context) {
        this.placementId = placementId;
        this.nativePlacementId = nativePlacementId;
        this.context = context;
        this.view = view;
        this.handler = new Handler(this);
        if (nativePlacementId > 0) {
            this.nativeNeedFill = true;
            ArrayList arrayList = new ArrayList(1);
            // The NativeAdLoader receives a one-element list holding the placement key looked up
            // for the native placement id.
            arrayList.add(AdConfigStore.getInstance(context.getApplicationContext()).getPlacementKey(this.nativePlacementId));
            this.nativeAdLoader = new NativeAdLoader(context, this.nativePlacementId, arrayList, "offerwall");
            this.nativeAdLoader.setListener(this.nativeAdCallback);
        }
    }

    public OfferwallLoader(int placementId, OfferwallView view, Context context) {
        this(placementId, -1, view, context);
    }

    public final void refresh() {
        this.refreshing = true;
        this.view.onLoadStart(this.refreshing);
        load(1);
        // Once a native ad has been delivered this is false, so a refresh does not request another
        // one. The timer restart replaces any timer load(1) set, so the 10-second window counts
        // from the native request.
        if (this.nativeNeedFill) {
            this.nativeError = false;
            this.nativeAdLoader.load();
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 10000L);
        }
    }

    public final void load(int page) {
        this.startTime = System.currentTimeMillis();
        // Without a network nothing is requested; message 2 fires after one second and the view
        // gets failure code 1.
        if (!AdInternalChecker.isNetworkAvailable(this.context.getApplicationContext())) {
            this.handler.sendEmptyMessageDelayed(2, 1000L);
        } else if (this.loading) {
            // a request is already running
        } else {
            if (this.adListManager == null) {
                this.adListManager = new AdListManager(this.placementId, this.context, this.adListCallback);
            }
            boolean hasValid = true;
            // Page 1 always proceeds; later pages stop with onNoMoreData once the last response
            // leaves no pages. Example: total 25 with page size 10 gives 3 pages, so after page 3
            // a request for page 4 ends here.
            if (!this.adListManager.hasMorePages() && page > 1) {
                this.view.onNoMoreData();
                return;
            } else if (this.adsReady) {
                if (this.adListManager.validCount() <= 0) {
                    hasValid = false;
                }
                if (hasValid) {
                    deliverAds(this.adListManager.getValidAds());
                    return;
                }
            }
            this.view.onLoadStart(this.refreshing);
            this.loading = true;
            this.requestPage = page;
            // If the manager's previous request is still running, the loader marks itself loading
            // and waits for that request's callback instead of starting another.
            if (this.adListManager.isLoading()) {
                return;
            }
            this.dlError = false;
            this.adListManager.load(page);
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 10000L);
        }
    }

    public final void stopRefreshing() {
        this.refreshing = false;
    }

    final void notifyError(int code) {
        long elapsed = System.currentTimeMillis() - this.startTime;
        this.view.onLoadFailed(this.refreshing, code, elapsed);
    }

    /**
     * Clearing adsReady before handing the list over makes a later load() issue a fresh request
     * instead of redelivering.
     */
    void deliverAds(List<NativeAdDelegate> list) {
        this.adsReady = false;
        this.view.onAdsLoaded(list);
    }

    // message 1: the load timed out, message 2: the availability check failed
    @Override
    public final boolean handleMessage(Message message) {
        // A timeout clears loading so the next load() can start; the listeners stay attached, so a
        // late list or native result still reaches the view afterwards.
        if (message.what == 1) {
            this.loading = false;
            notifyError(2);
            return false;
        } else if (message.what == 2) {
            notifyError(1);
            return false;
        } else {
            return false;
        }
    }

    public final void destroy() {
        if (this.adListManager != null) {
            this.adListManager.destroy();
        }
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }
        this.handler.removeMessages(1);
    }
}
