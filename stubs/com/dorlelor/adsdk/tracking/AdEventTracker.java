// Stand-in for the PingStart SDK ad event tracker: the stand-in sends no events.
package com.dorlelor.adsdk.tracking;

import android.content.Context;

public final class AdEventTracker {
    private AdEventTracker() {
    }

    public static void trackEvent(Context context, String placementId, String event, String message) {
    }
}
