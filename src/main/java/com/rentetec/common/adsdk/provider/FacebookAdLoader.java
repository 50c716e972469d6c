/*
 * Loads a Facebook native ad for one AdItem, racing it against a timeout posted through
 * GlobalWorker. load checks the context, the item and the pid, starts the request with a
 * FacebookAdListener, then posts the CallbackRunnable for FacebookTimeoutListener. cancel removes
 * and resets that task after clearing the base state.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.task.CallbackRunnable;
import com.rentetec.common.adsdk.thread.GlobalWorker;

public final class FacebookAdLoader extends BaseAdLoader {
    /**
     * Package-private so FacebookAdListener can check isDone and remove it; null before load and
     * after cancel.
     */
    CallbackRunnable timeout;

    public FacebookAdLoader(Context context, AdItem entity) {
        super(context, entity);
    }

    @Override
    public void load(AdLoadListener listener) {
        if (context == null || adEntity == null) {
            notifyFailure(listener, "mContext is null or mEntityBean is null");
            return;
        }
        if (TextUtils.isEmpty(adEntity.getPid())) {
            notifyFailure(listener, "Placement is null");
            return;
        }

        NativeAd ad = new NativeAd(context, adEntity.getPid());
        ad.setAdListener(new FacebookAdListener(this, listener));
        ad.loadAd();

        // Set only after loadAd, so a result that arrives first sees null and is still accepted.
        timeout = new CallbackRunnable(new FacebookTimeoutListener(this, listener));
        GlobalWorker.postDelayed(timeout);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (timeout != null) {
            GlobalWorker.removeCallbacks(timeout);
            timeout.reset();
            timeout = null;
        }
    }

}
