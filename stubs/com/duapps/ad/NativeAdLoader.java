// Stand-in for the DU ad SDK NativeAdLoader (one native ad for a placement): load() is answered, on the main
// looper, with a plain ad made from the placement id; no network is reached.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.entity.base.NativeAdDelegate;

import java.util.List;

public class NativeAdLoader {
    private final Context context;
    private final int placementId;
    private final String source;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdCallback listener;
    private NativeAdDelegate ad;

    public NativeAdLoader(Context context, int placementId, List<String> placementKeys, String source) {
        this.context = context;
        this.placementId = placementId;
        this.source = source;
    }

    public void setListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdData data = new AdData();
                data.id = placementId;
                data.sid = placementId;
                ad = new AdDataNativeAd(context, data, null, source);
                if (listener != null) {
                    listener.onAdLoaded(NativeAdLoader.this);
                }
            }
        });
    }

    public NativeAdDelegate getAd() {
        return ad;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
