/*
 * Runnable that starts loading a NativeExpressAdView with a new default AdRequest; AdMobLoader
 * posts it through MainWorker instead of loading inline.
 */
package com.rentetec.common.adsdk.provider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * 获取数据任务
 */
final class LoadAdTask implements Runnable {

    private NativeExpressAdView adView;

    LoadAdTask(NativeExpressAdView view) {
        adView = view;
    }

    @Override
    public final void run() {
        adView.loadAd(new AdRequest.Builder().build());
    }

}
