/*
 * Loads an ad through the Baidu SDK for one AdItem, racing it against a timeout. load turns the
 * item's pid into a number and starts the request with a BaiduAdListener. It then posts a
 * CallbackRunnable wrapping BaiduTimeoutListener through GlobalWorker, which the listener checks
 * and removes when a result comes back. cancel removes and resets that task after clearing the
 * base state.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;

import com.duapps.ad.e;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.task.CallbackRunnable;
import com.rentetec.common.adsdk.thread.GlobalWorker;

public final class BaiduAdLoader extends BaseAdLoader {
    /**
     * Package-private so BaiduAdListener can check isDone and remove it; null before load and
     * after cancel.
     */
    CallbackRunnable timeout;

    public BaiduAdLoader(Context context, AdItem entity) {
        super(context, entity);
    }

    @Override
    public void load(AdLoadListener listener) {
        if (context == null || adEntity == null) {
            notifyFailure(listener, "mContext is null or mEntityBean is null");
            return;
        }
        int placementId = 0;
        String tag = adEntity.getPid();
        // Keep only the digits of the placement id
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < tag.length(); j++) {
            if (Character.isDigit(tag.charAt(j))) {
                sb.append(tag.charAt(j));
            }
        }
        try {
            placementId = Integer.valueOf(sb.toString());
        } catch (NumberFormatException ex) {
            notifyFailure(listener, "BaiDu Ad placement is not a valid number");
            return;
        }
        // A pid such as "000" parses to 0 and is refused.
        if (placementId == 0) {
            notifyFailure(listener, "BaiDu Ad placement can not be 0");
            return;
        }
        e baiduAd = new e(context, placementId);
        baiduAd.a(new BaiduAdListener(this, listener));
        baiduAd.b();

        // Posted only after the request starts. The listener treats a null timeout as valid, so a
        // result that arrives before this line still gets through.
        timeout = new CallbackRunnable(new BaiduTimeoutListener(this, listener));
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
