// Stand-in for the DU ad SDK ad-list requester: requestAds is answered, on the main looper, with a one-ad page
// made from the placement id (result code 200); no network is reached.
package com.duapps.ad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;

import java.util.ArrayList;

public final class AdRequester {
    private static AdRequester instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdRequester() {
    }

    public static synchronized AdRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequester();
        }
        return instance;
    }

    public void requestAds(final int placementId, final int page, final AdLoadListener<AdModel> listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdData data = new AdData();
                data.id = placementId;
                data.sid = placementId;
                AdModel model = new AdModel();
                model.ads = new ArrayList<AdData>();
                model.ads.add(data);
                model.page = page;
                model.pageSize = 1;
                model.total = page;
                listener.onSuccess(200, model);
            }
        });
    }
}
