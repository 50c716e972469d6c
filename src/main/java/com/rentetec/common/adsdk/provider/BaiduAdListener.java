/*
 * Receives the results of a BaiduAdLoader request and reports them to the caller's listener. Each
 * result callback first checks the loader's timeout task. Once that task is done, later results
 * are dropped; before that, the pending timeout is removed so it cannot send a second report. A
 * non-null ad that passes its a() check is copied into a DuAdBinder. Errors and other results go
 * through notifyFailure, which may start the fallback.
 */
package com.rentetec.common.adsdk.provider;

import com.duapps.ad.AdError2;
import com.duapps.ad.c;
import com.duapps.ad.e;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.view.DuAdBinder;
import com.rentetec.common.adsdk.thread.GlobalWorker;

final class BaiduAdListener implements c {

    private com.rentetec.common.adsdk.provider.BaiduAdLoader loader;
    private AdLoadListener listener;

    BaiduAdListener(BaiduAdLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void a(e ad) {
        // A null timeout, as before load has posted one or after cancel, counts as still valid.
        boolean validAd = (loader.timeout == null || !loader.timeout.isDone());
        if (validAd) {
            if (loader.timeout != null)
                GlobalWorker.removeCallbacks(loader.timeout);
            if (listener != null) {
                if (ad != null && ad.a()) {
                    DuAdBinder binder = new DuAdBinder();
                    binder.setImageUrl(ad.g());
                    binder.setCallToAction(ad.h());
                    binder.setBody(ad.e());
                    binder.setItem(loader.adEntity);
                    binder.setIconUrl(ad.f());
                    binder.setType(ad.d());
                    binder.setNativeAd(ad.i());
                    listener.onAdLoaded(binder, false);
                } else {
                    loader.notifyFailure(listener,
                            "ad is null or is not AdLoaded");
                }
            }
        }
    }

    @Override
    public final void a(AdError2 error) {
        boolean validError = (loader.timeout == null || !loader.timeout
                .isDone());
        if (validError) {
            if (loader.timeout != null)
                GlobalWorker.removeCallbacks(loader.timeout);
            // A null error still gives a message, so notifyFailure always gets text.
            String msg = error == null ? "unknow error" : error.getErrorMessage();
            loader.notifyFailure(listener, msg);
        }
    }

    /**
     * Passed on as a click whatever the timeout's state.
     */
    @Override
    public final void a() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

}
