/*
 * Listens on the local broadcast channel for pre-parse cache results and drops the matching ad
 * from the manager's list whenever the result type is anything but 1.
 */
package com.duapps.ad.offerwall.adlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.base.NativeAdDelegate;

import java.util.Iterator;

final class CacheResultReceiver extends BroadcastReceiver {
    private AdListManager manager;

    CacheResultReceiver(AdListManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_notify_preparse_cache_result".equals(intent.getAction())) {
            // A missing ad_id reads as -1 and a missing result type as 0, so a broadcast without a
            // result type still removes the ad with the given id.
            long longExtra = intent.getLongExtra("ad_id", -1L);
            int intExtra = intent.getIntExtra("parse_result_type", 0);
            synchronized (this.manager.adList) {
                if (this.manager.adList != null) {
                    if (this.manager.adList.size() > 0) {
                        // Iterator.remove keeps the loop valid while deleting; every entry with
                        // the matching id is removed, not only the first.
                        Iterator it = this.manager.adList.iterator();
                        while (it.hasNext()) {
                            NativeAdDelegate nativeAdDelegate = (NativeAdDelegate) it.next();
                            if (((AdData) nativeAdDelegate.getNativeAd()).id == longExtra && intExtra != 1) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
    }
}
