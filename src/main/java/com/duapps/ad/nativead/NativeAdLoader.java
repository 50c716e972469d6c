/*
 * Cache of AdMob native ads for one placement, refilled on its own background HandlerThread.
 * Message 0 works out how many fresh ads are missing up to capacity and starts a chain of message
 * 2. Each message 2 builds an AdLoader for one ad, and its LoadCallback queues the next message
 * when the result arrives, so loads run one at a time. Loaded items land in pendingAds through the
 * format listeners. getData hands them out oldest first and discards stale ones.
 */
package com.duapps.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.duapps.ad.entity.base.AdEntity;
import com.duapps.ad.entity.base.NativeAdDelegate;
import com.duapps.ad.internal.util.AdInternalChecker;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.common.data.DataHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NativeAdLoader extends AdEntity implements Handler.Callback {
    static final String TAG = NativeAdLoader.class.getSimpleName();
    /**
     * Shared with the format listeners and LoadCallback. Compound operations lock the list itself,
     * the same lock the synchronizedList wrapper uses.
     */
    final List<NativeAdItem> pendingAds = Collections.synchronizedList(new LinkedList<NativeAdItem>());
    long requestStartTime;
    Handler handler;
    private NativeAdOptions.Builder optionsBuilder;
    private String placementId;
    private int capacity;

    public NativeAdLoader(Context context, int loaderType, long ttl, int capacity, String placementId, String placementKey) {
        super(context, loaderType, ttl, placementKey);
        this.capacity = capacity;
        this.placementId = placementId;
        this.optionsBuilder = new NativeAdOptions.Builder();
        this.optionsBuilder.setReturnUrlsForImageAssets(true);
        this.optionsBuilder.setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE);
        // Each loader starts its own background thread, so all message handling below runs off the
        // caller's thread.
        final HandlerThread thread = new HandlerThread("adnative", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public final int getStatus() {
        int total = 0;
        // Counting also prunes: null or stale items are removed, so the result is the number of
        // ads pollAd could still return.
        synchronized (this.pendingAds) {
            Iterator<NativeAdItem> it = this.pendingAds.iterator();
            while (it.hasNext()) {
                NativeAdItem nativeAd = it.next();
                if (nativeAd == null || !nativeAd.isFresh()) {
                    it.remove();
                } else {
                    total++;
                }
            }
        }
        return total;
    }

    @Override
    public final int getPriority() {
        // The capacity doubles as the priority value.
        return this.capacity;
    }

    @Override
    public final void setNotifyListener(boolean z) {
        super.setNotifyListener(z);
        // The refill starts only when AdInternalChecker allows it for this context.
        if (AdInternalChecker.isEnabled(this.context)) {
            this.isExpired = true;
            this.handler.obtainMessage(0).sendToTarget();
        }
    }

    private NativeAdDelegate pollAd() {
        NativeAdItem nativeAd = null;
        synchronized (this.pendingAds) {
            // Items are taken from the front until a fresh one is found, and stale ones are
            // dropped on the way. With [stale, fresh, fresh], the second item is returned and one
            // stays.
            while (pendingAds.size() > 0) {
                nativeAd = this.pendingAds.remove(0);
                if (nativeAd != null && nativeAd.isFresh()) {
                    break;
                }
                nativeAd = null;
            }
        }
        DataHolder.DataHelper.trackAmgr(this.context, nativeAd == null ? "FAIL" : "OK", this.adType);
        return nativeAd;
    }

    @Override
    public final Object getData() {
        return pollAd();
    }

    // 0: top up the cache to its capacity, 2: load arg1 more ads one after another
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // Duplicate queued refill requests are dropped, and a refill already in progress
                // turns this one into a no-op.
                handler.removeMessages(0);
                if (!isLoading) {
                    isLoading = true;
                    // With capacity 3 and one fresh ad, count is 2 and a chain of two loads
                    // starts. A full cache just clears the flag.
                    int count = capacity - getStatus();
                    if (count > 0) {
                        handler.obtainMessage(2, count, 0).sendToTarget();
                    } else {
                        isLoading = false;
                    }
                }
                return true;
            }
            case 2: {
                int tag = message.arg1;
                if (tag > 0) {
                    // A new item and callback are made for each request; the callback carries how
                    // many loads remain, including this one.
                    NativeAdItem nativeAd = new NativeAdItem(context, adType, placementKey);
                    nativeAd.setListener(new LoadCallback(this, tag));
                    AdLoader loader = new AdLoader.Builder(context, placementId)
                            .forAppInstallAd(new AppInstallAdListener(this, nativeAd))
                            .forContentAd(new ContentAdListener(this, nativeAd))
                            .withAdListener(nativeAd)
                            .withNativeAdOptions(optionsBuilder.build())
                            .build();
                    if (loader != null) {
                        isLoading = true;
                        loader.loadAd(new AdRequest.Builder().build());
                        // The start time is set right after loadAd, and LoadCallback measures
                        // elapsed load time from it.
                        requestStartTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    isLoading = false;
                }
                return true;
            }
        }
        return false;
    }

}
