// Stand-in for the DU ad SDK stats reporter: the stand-in sends nothing.
package com.duapps.ad.stats;

import android.content.Context;

public final class AdStats {
    private static AdStats instance;

    private AdStats() {
    }

    public static synchronized AdStats getInstance(Context context) {
        if (instance == null) {
            instance = new AdStats();
        }
        return instance;
    }

    public void report(String category, String content, int priority) {
    }
}
