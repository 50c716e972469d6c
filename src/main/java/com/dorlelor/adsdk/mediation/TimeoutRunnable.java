/*
 * Runs when an adapter has not finished loading in time. It logs, tracks an ads_timeout event for
 * the loader's current placement and calls onLoadFailed, so the loader moves on to its next
 * adapter.
 */
package com.dorlelor.adsdk.mediation;

import com.google.android.gms.common.data.DataHolder;
import com.dorlelor.adsdk.tracking.AdEventTracker;

/**
 * load ad timeout
 */
final class TimeoutRunnable implements Runnable {
  private NativeAdLoader adLoader;

  TimeoutRunnable(NativeAdLoader loader) {
    adLoader = loader;
  }

  @Override
  public final void run() {
    DataHolder.DataHelper.logInfo(NativeAdLoader.TAG, NativeAdLoader.TAG + "Load ad TimeOut ");
    AdEventTracker
        .trackEvent(adLoader.context, adLoader.placementId, "ads_timeout", null);
    String errorMsg = "Third-party network failed to respond in a timely manner.";
    adLoader.onLoadFailed(errorMsg);
  }

}
