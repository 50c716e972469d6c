/*
 * Relays the ad-list manager's results into OfferwallLoader by reading and writing its
 * package-private fields directly. An error marks the list side as failed. It reports failure when
 * the native request has already failed or no native fill is pending. Otherwise, if a native ad
 * has already arrived, it ends the load as finished instead. Arrival cancels the timeout, delivers
 * the valid ads and reports success. In both paths a pending native ad whose sponsor is "fb" is
 * handed to the view once, with nativeNeedFill cleared so it is not sent again.
 */
package com.duapps.ad.offerwall;

import com.duapps.ad.offerwall.adlist.AdListCallback;

import java.util.ArrayList;

final class AdListListener implements AdListCallback {
    private OfferwallLoader loader;

    AdListListener(OfferwallLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdsError() {
        String str = "offerwall adlist onAdsError isNativeError : " + this.loader.nativeError + ", isNativeNeedFill : " + this.loader.nativeNeedFill;
        // Recorded so NativeAdListener can end the load itself when its own request later fails
        // (code 3) or loads (finished code 5).
        this.loader.dlError = true;
        if (this.loader.nativeError || !this.loader.nativeNeedFill) {
            this.loader.handler.removeMessages(1);
            this.loader.loading = false;
            this.loader.notifyError(4);
        }
        // A native ad already loaded while the list failed, so the timeout is cancelled and the
        // load ends with finished code 6 rather than only a failure.
        if (this.loader.nativeNeedFill && null != this.loader.nativeAd) {
            this.loader.handler.removeMessages(1);
            this.loader.loading = false;
            boolean equals = null != this.loader.nativeAd && "fb".equals(this.loader.nativeAd.getSponsor());
            if (equals && this.loader.nativeNeedFill) {
                this.loader.nativeNeedFill = false;
                this.loader.handler.removeMessages(1);
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.loader.nativeAd);
                this.loader.view.onNativeAdsLoaded(arrayList);
            }
            this.loader.view.onLoadFinished(6, System.currentTimeMillis() - this.loader.startTime);
        }
    }

    @Override
    public final void onAdsArrival() {
        String str = "offerwall adlist onAdsArrival mDLAdsManager.getValidCount() : " + this.loader.adListManager.validCount();
        this.loader.handler.removeMessages(1);
        this.loader.loading = false;
        // With zero valid ads, delivery is skipped but onLoadSuccess is still sent below, so the
        // view can see success without any onAdsLoaded call.
        if (this.loader.adListManager.validCount() > 0) {
            this.loader.adsReady = true;
            this.loader.deliverAds(this.loader.adListManager.getValidAds());
        }
        boolean equals = null != this.loader.nativeAd && "fb".equals(this.loader.nativeAd.getSponsor());
        if (equals && this.loader.nativeNeedFill) {
            this.loader.nativeNeedFill = false;
            this.loader.handler.removeMessages(1);
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.loader.nativeAd);
            this.loader.view.onNativeAdsLoaded(arrayList);
        }
        this.loader.view.onLoadSuccess(this.loader.refreshing, System.currentTimeMillis() - this.loader.startTime);
    }
}
