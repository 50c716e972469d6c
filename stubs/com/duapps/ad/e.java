// Stand-in for the DU ad SDK DuNativeAd (obfuscated name e): b() loads; the load is answered, on the main
// looper, with a plain ad made from the placement id; no network is reached, so it has no images, text or
// call to action. a() loaded, d() ad type, e() description, f() icon url, g() image url, h() call to action,
// i() the native ad object.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.entity.base.NativeAdDelegate;

public class e {
    private final Context context;
    private final int placementId;
    private c listener;
    private AdDataNativeAd nativeAd;

    public e(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdData data = new AdData();
                data.id = placementId;
                data.sid = placementId;
                nativeAd = new AdDataNativeAd(context, data, new ClickForwarder(), "native");
                if (listener != null) {
                    listener.a(e.this);
                }
            }
        });
    }

    public boolean a() {
        return nativeAd != null;
    }

    public int d() {
        return nativeAd == null ? 0 : nativeAd.getAdData().type;
    }

    public String e() {
        return nativeAd == null ? null : nativeAd.getDescription();
    }

    public String f() {
        return nativeAd == null ? null : nativeAd.getIconUrl();
    }

    public String g() {
        return nativeAd == null ? null : nativeAd.getImageUrl();
    }

    public String h() {
        return nativeAd == null ? null : nativeAd.getCallToAction();
    }

    public NativeAdDelegate i() {
        return nativeAd;
    }

    private final class ClickForwarder implements AdEventListener {
        @Override
        public void onAdLoaded(NativeAdDelegate adDelegate) {
        }

        @Override
        public void onAdError(AdError2 error) {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.a();
            }
        }
    }
}
