/*
 * Per-request callback that NativeAdItem forwards AdMob events to. Each load outcome is tracked
 * with the time elapsed since the loader's request start. The chain of one-at-a-time loads then
 * either goes on with one fewer remaining or ends. Clicks are reported to stats and to the
 * loader's listener.
 */
package com.duapps.ad.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duapps.ad.AdError2;
import com.duapps.ad.base.AdUtils;
import com.duapps.ad.stats.AdStats;
import com.google.android.gms.common.data.DataHolder;

import org.json.JSONStringer;

public final class LoadCallback {
    private NativeAdLoader loader;
    private int position;

    LoadCallback(NativeAdLoader loader, int index) {
        this.loader = loader;
        this.position = index;
    }

    /**
     * Requests the next ad while more remain; otherwise ends loading and marks a failed run.
     */
    private void tryToFetchMoreAds(int resultCode) {
        // position counts the loads left, including this one. With 3, a message 2 with arg1 2 is
        // queued to the handler thread; at 1 the chain stops.
        if (position > 1) {
            loader.handler.obtainMessage(2, position - 1, 0).sendToTarget();
        } else {
            loader.isLoading = false;
            // Only a failing final load sets isReady; a successful last load leaves it unchanged.
            if (resultCode != 200) {
                loader.isReady = true;
            }
        }
    }

    public final void onLoadFailed(int errorCode) {
        DataHolder.DataHelper.trackAme(loader.context, loader.adType, errorCode, SystemClock.elapsedRealtime() - loader.requestStartTime);
        tryToFetchMoreAds(errorCode);

        String tag = NativeAdLoader.TAG;

        // No error is forwarded after a click, but the chain above has already advanced.
        if (!loader.isClicked && loader.adListener != null) {
            loader.adListener.onAdError(new AdError2(errorCode, "No details msg from Admob"));
        }
    }

    public final void onAdClicked() {
        Context context = loader.context;
        int i = loader.adType;
        String str = loader.placementKey;
        // The click stat is sent only at stats level 1 or higher. Errors from building or
        // reporting the JSON are swallowed, so the listener still hears of the click.
        if (1 <= AdUtils.getStatsLevel(context)) {
            AdStats stats = AdStats.getInstance(context);
            try {
                JSONStringer key = new JSONStringer().object().key("key").value("tctc").key("sid").value(i).key("ts").value(System.currentTimeMillis());
                if (!TextUtils.isEmpty(str)) {
                    key.key("itype").value(str);
                }
                key.endObject();
                stats.report("admob", key.toString(), 0);
            } catch (Exception e) {
            }
        }
        if (loader.adListener != null) {
            loader.adListener.onClick();
        }
    }

    public final void onLoadSuccess() {
        String str;

        DataHolder.DataHelper.trackAme(loader.context, loader.adType, 200, SystemClock.elapsedRealtime() - loader.requestStartTime);
        tryToFetchMoreAds(200);

        str = NativeAdLoader.TAG;
    }
}
