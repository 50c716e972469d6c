/*
 * Handles the result of the loader's single native-ad request and coordinates it with the ad-list
 * request through shared flags on OfferwallLoader. A failure is reported only when the list
 * request has also failed, so either side alone can still produce content. A loaded ad is stored
 * on the loader and sent to the view only if its sponsor is "fb" and a native fill is still
 * pending. If the list had already failed while a load was running, the load is ended with
 * finished code 5.
 */
package com.duapps.ad.offerwall;

import com.duapps.ad.AdError2;
import com.duapps.ad.NativeAdCallback;
import com.duapps.ad.NativeAdLoader;

import java.util.ArrayList;

final class NativeAdListener implements NativeAdCallback {
    private OfferwallLoader loader;

    NativeAdListener(OfferwallLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onError(AdError2 adError) {
        String str = "offerwall native ad onError ErrorCode : " + adError.getErrorCode() + ", ErrorMessage : " + adError.getErrorMessage();
        this.loader.nativeError = true;
        // While the list request is running or has succeeded, the native error stays silent; code
        // 3 is sent only when both sides failed.
        if (this.loader.dlError) {
            this.loader.handler.removeMessages(1);
            this.loader.loading = false;
            this.loader.notifyError(3);
        }
    }

    @Override
    public final void onAdLoaded(NativeAdLoader nativeAdLoader) {
        this.loader.nativeAd = nativeAdLoader.getAd();
        boolean deliver = null != this.loader.nativeAd && "fb".equals(this.loader.nativeAd.getSponsor()) && this.loader.nativeNeedFill;
        String str = "offerwall native ad onAdLoaded isLoading : " + this.loader.loading + ", isDLError : " + this.loader.dlError + ", getAdSource : " + this.loader.nativeAd.getSponsor();
        // When no list load is in progress, only the ad itself may be delivered and no finish
        // callback is sent.
        if (!this.loader.loading) {
            if (deliver) {
                this.loader.nativeNeedFill = false;
                this.loader.handler.removeMessages(1);
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.loader.nativeAd);
                this.loader.view.onNativeAdsLoaded(arrayList);
            }
        } else if (this.loader.dlError) {
            this.loader.handler.removeMessages(1);
            this.loader.loading = false;
            if (deliver) {
                this.loader.nativeNeedFill = false;
                this.loader.handler.removeMessages(1);
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(this.loader.nativeAd);
                this.loader.view.onNativeAdsLoaded(arrayList2);
            }
            this.loader.view.onLoadFinished(5, System.currentTimeMillis() - this.loader.startTime);
        }
    }

    @Override
    public final void onAdClicked() {
    }
}
