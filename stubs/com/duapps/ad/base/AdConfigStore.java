// Stand-in for the DU ad SDK placement config store: the key of a placement is its id as text.
package com.duapps.ad.base;

import android.content.Context;

public final class AdConfigStore {
    private static AdConfigStore instance;

    private AdConfigStore() {
    }

    public static synchronized AdConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }

    public String getPlacementKey(int placementId) {
        return String.valueOf(placementId);
    }
}
